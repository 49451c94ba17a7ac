/*
 * Fades the view held by the given Cache as a ValueAnimator runs, setting the view's alpha to each
 * animated value.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

public class DropdownIconAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final Cache target;

    public DropdownIconAlphaListener(Cache target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other value type fails this cast.
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.target.view.setAlpha(alpha);
    }
}
