package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup that receives touches forwarded from the view that opened it (see ForwardingTouchListener):
 * dragging over an item presses it, lifting the finger there clicks it.
 */
public class ListDialog extends ListView {

    public ListDialog(Context context) {
        super(context);
    }

    /** Handles a forwarded event; false once forwarding should stop. */
    public boolean forwardTouchEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed();
            return false;
        }
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            clearPressed();
            return false;
        }
        int position = pointToPosition((int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
        if (position == INVALID_POSITION) {
            clearPressed();
            return action != MotionEvent.ACTION_UP;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (action == MotionEvent.ACTION_UP) {
            clearPressed();
            performItemClick(child, position, getItemIdAtPosition(position));
            return true;
        }
        clearPressed();
        if (child != null) {
            child.setPressed(true);
            setSelection(position);
        }
        return true;
    }

    private void clearPressed() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }
}
