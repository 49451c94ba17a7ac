/*
 * Places a Material BadgeDrawable over an anchor view. It sets the bounds to the anchor's drawing
 * rect, recomputes the badge coordinates against the anchor and the given parent, and then
 * invalidates the badge to redraw it.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

import java.lang.ref.WeakReference;

public class BadgeAttacher {

    public static void attachBadge(BadgeDrawable drawable, View anchorView, FrameLayout customBadgeParent) {
        Rect rect = new Rect();
        anchorView.getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateBadgeCoordinates(anchorView, customBadgeParent);
        drawable.invalidateSelf();
    }

}
