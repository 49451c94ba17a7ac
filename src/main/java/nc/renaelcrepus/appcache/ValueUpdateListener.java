/*
 * A single shared animator listener: each frame's value must be a non-null Integer, otherwise it
 * throws. The value is stored in WidgetRefresher.animationLevel before applyAnimatedLevel runs, so
 * that call reads the new level.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public static final ValueUpdateListener INSTANCE = new ValueUpdateListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        } else {
            WidgetRefresher.animationLevel = (Integer) animatedValue;
            WidgetRefresher.INSTANCE.applyAnimatedLevel();
        }
    }
}
