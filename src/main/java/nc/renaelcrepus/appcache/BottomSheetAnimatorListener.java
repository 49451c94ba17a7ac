/*
 * Pushes each animation frame's float value to the behavior's break_ object as its interpolation.
 * If that field is null, nothing happens.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Assumes the animator produces Float values. Any other value type makes the cast throw.
        float value = (Float) valueAnimator.getAnimatedValue();
        if (this.behavior.break_ != null) {
            this.behavior.break_.setInterpolation(value);
        }
    }
}
