/*
 * Click listener that opens notification access for the activity held by its ActionOwner.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
  public final ActionOwner holder;

  @Override
  public final void onClick(View view) {
    NotificationAccess.open(this.holder.activity);
  }

  public ButtonClickListener(ActionOwner hotToolAdapter) {
    this.holder = hotToolAdapter;
  }
}
