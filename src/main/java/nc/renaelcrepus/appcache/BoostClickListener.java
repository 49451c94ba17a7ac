/*
 * Opens the game boost screen when a view is clicked, starting it from the activity held by the
 * ActionOwner given at construction.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class BoostClickListener implements View.OnClickListener {
    public final ActionOwner host;

    @Override
    public final void onClick(View it) {
        Activity context = host.activity;
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing GameBoostActivity in the task
        // instead of stacking a second copy.
        context.startActivity(new Intent(context, (Class<?>) GameBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public BoostClickListener(ActionOwner actionOwner) {
        host = actionOwner;
    }
}
