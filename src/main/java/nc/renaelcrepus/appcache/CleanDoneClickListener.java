/*
 * Click listener that opens the special clean-done result page for its owner's activity.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class CleanDoneClickListener implements View.OnClickListener {
    public final ActionOwner owner;

    @Override
    public final void onClick(View view) {
        // The owner's activity is read when the click happens, not when the listener is built.
        ResultPageNavigator.INSTANCE.openSpecialCleanDone(this.owner.activity);
    }

    public CleanDoneClickListener(ActionOwner actionCleanDone) {
        this.owner = actionCleanDone;
    }
}
