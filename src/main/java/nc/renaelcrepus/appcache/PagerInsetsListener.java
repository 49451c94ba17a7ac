/*
 * Applies window insets to a ViewPager so that every page receives the full system insets, instead
 * of only the first child that consumes them.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements InsetsApplier {
    public final Rect insetsRect;
    public final ViewPager pager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.insetsRect = new Rect();
    }

    @Override // nc.renaelcrepus.appcache.InsetsApplier
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applyInsets = ViewCompat.onApplyWindowInsets(view, insets);
        // If the pager's own handling consumed everything, the children are skipped.
        if (applyInsets.isConsumed()) {
            return applyInsets;
        }
        // The reused rect starts at the full insets and keeps, per side, the smallest amount any
        // child left unconsumed.
        Rect rect = this.insetsRect;
        rect.left = applyInsets.getSystemWindowInsetLeft();
        rect.top = applyInsets.getSystemWindowInsetTop();
        rect.right = applyInsets.getSystemWindowInsetRight();
        rect.bottom = applyInsets.getSystemWindowInsetBottom();
        int childCount = this.pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child gets the same original insets, not what the previous child left. Example:
            // top inset 63, one child consumes it and reports 0, another reports 63; rect.top ends
            // at 0.
            WindowInsetsCompat childApplyInsets = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), applyInsets);
            rect.left = Math.min(childApplyInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childApplyInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childApplyInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childApplyInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applyInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
