/*
 * Click handler that opens GameBoostActivity, using the activity held by its ActionOwner as both
 * the launch context and the starter.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class GameBoostClickListener implements View.OnClickListener {
  public final ActionOwner holder;

  @Override
  public final void onClick(View it) {
    Activity activity = holder.activity;
    // CLEAR_TOP together with SINGLE_TOP reuses a GameBoostActivity already on the back stack and
    // closes the activities above it, instead of stacking a second copy.
    Intent intent =
        new Intent(activity, GameBoostActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  public GameBoostClickListener(ActionOwner holder) {
    this.holder = holder;
  }
}
