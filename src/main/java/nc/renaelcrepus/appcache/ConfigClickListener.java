/*
 * Click listener that opens the special-clean result page for the activity held by the ActionOwner
 * it was built with; the clicked view is ignored.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {

    public final ActionOwner config;

    @Override
    public final void onClick(View view) {
        ResultPageNavigator.INSTANCE.openSpecialCleanDone(config.activity);
    }

    public ConfigClickListener(ActionOwner config) {
        this.config = config;
    }
}
