/*
 * Forwards every touch on the bound view to PermissionGuideActivity.finishOnTouch with the stored
 * activity, and returns true so the touch counts as consumed and the view's own touch handling is
 * skipped.
 */
package nc.renaelcrepus.appcache;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.permission.PermissionGuideActivity;

public final class PermissionGuideTouchListener implements View.OnTouchListener {
    final public PermissionGuideActivity activity;
    public PermissionGuideTouchListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PermissionGuideActivity.finishOnTouch(activity, view, event);
        return true;
    }
}
