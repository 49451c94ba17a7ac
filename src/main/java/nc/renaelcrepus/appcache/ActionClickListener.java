/*
 * Opens notification access when a view is clicked, using the activity of the ActionOwner supplied
 * at construction.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionOwner host;

    public ActionClickListener(ActionOwner adapter) {
        this.host = adapter;
    }

    @Override
    public final void onClick(View view) {
        NotificationAccess.open(host.activity);
    }
}
