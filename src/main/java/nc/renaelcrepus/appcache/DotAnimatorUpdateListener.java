/*
 * Moves one lock-pattern dot along a straight line while an animator runs, writing the
 * interpolated x and y into the dot and asking the view to redraw.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

import com.oh.app.modules.applock.view.LockPatternView;

public class DotAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LockPatternView view;
    public final LockPatternView.DotState dot;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    public DotAnimatorUpdateListener(LockPatternView view, LockPatternView.DotState dot, float startX, float endX, float startY, float endY) {
        this.view = view;
        this.dot = dot;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield a Float or this cast fails; 0 puts the dot at the start point
        // and 1 at the end, so fraction 0.25 from x 0 to x 100 gives x 25.
        float fraction = (Float) animation.getAnimatedValue();
        dot.x = (1 - fraction) * startX + fraction * endX;
        dot.y = (1 - fraction) * startY + fraction * endY;
        view.invalidate();
    }
}
