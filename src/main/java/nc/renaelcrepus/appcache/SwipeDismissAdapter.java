/*
 * Lets a SwipeDismissBehavior dismiss a view directly. If package_ accepts the view, the view is
 * moved a full width to one side, made fully transparent and passed to the if__2 callback when one
 * is set.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissAdapter implements ViewInterceptor {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissAdapter(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean intercept(View view, ViewInterceptor.InterceptToken token) {
        final boolean canSwipeDismissView = this.swipeBehavior.package_(view);
        if (canSwipeDismissView) {
            // Layout direction 1 is right-to-left.
            final boolean isRtl = (ViewCompat.getLayoutDirection(view) == 1);
            // Direction 0 runs start to end, direction 1 end to start
            final boolean swipeRight = ((this.swipeBehavior.try_ == 0 && isRtl)
                    || (this.swipeBehavior.try_ == 1 && !isRtl));
            final int distance = view.getWidth();
            // Example: with a width of 300, try_ 1 in a left-to-right layout gives swipeRight true
            // and a translation of -300, while try_ 0 in the same layout gives +300.
            if (swipeRight) {
                ViewCompat.setTranslationX(view, -distance);
            } else {
                ViewCompat.setTranslationX(view, distance);
            }
            view.setAlpha(0f);

            if (this.swipeBehavior.if__2 != null) {
                this.swipeBehavior.if__2.do__2(view);
            }
            // Returns true only when the view was accepted and moved out.
            return true;
        }
        return false;
    }
}
