/*
 * Click handler that opens the special-clean scan screen from the activity held by its owner.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class CleanResultClickListener implements View.OnClickListener {

    public final ActionOwner owner;

    public CleanResultClickListener(ActionOwner instance) {
        this.owner = instance;
    }

    @Override
    public final void onClick(View view) {
        ResultPageNavigator.INSTANCE.openSpecialCleanScan(this.owner.activity);
    }
}
