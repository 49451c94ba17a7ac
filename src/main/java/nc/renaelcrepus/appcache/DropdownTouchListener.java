/*
 * A touch listener on an AutoCompleteTextView that asks Cache to show its dropdown each time a
 * finger lifts.
 */
package nc.renaelcrepus.appcache;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {

    public final Cache parent;
    public final AutoCompleteTextView view;

    public DropdownTouchListener(Cache foo, AutoCompleteTextView foo2) {
        this.parent = foo;
        this.view = foo2;
    }

    @Override
    public boolean onTouch(View bar, MotionEvent bar2) {
        // Action 1 is MotionEvent.ACTION_UP, so presses and moves are passed over.
        if (bar2.getAction() == 1) {
            // If the popup is already up, the parent's dismissed flag is cleared before
            // showDropdown runs.
            if (this.parent.isPopupShowing()) {
                this.parent.dismissed = false;
            }
            Cache.showDropdown(this.parent, this.view);
        }
        // Returning false leaves the event unconsumed, so the text view still does its own touch
        // handling.
        return false;
    }
}
