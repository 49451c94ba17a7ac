/*
 * Combines two float animations into one point: each progress change is passed to both, the point
 * is rebuilt from their current values, and the listeners are told. With no keyframes of its own,
 * getValue ignores its keyframe argument and returns the same point.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

import java.util.Collections;

/**
 * A point whose x and y are animated separately.
 */
public class SplitDimensionPathKeyframeAnimation extends AnimatableValue<PointF, PointF> {
    /**
     * One instance reused for every value, so a caller holding it sees later updates.
     */
    public final PointF point = new PointF();
    public final AnimatableValue<Float, Float> xAnimation;
    public final AnimatableValue<Float, Float> yAnimation;

    public SplitDimensionPathKeyframeAnimation(AnimatableValue<Float, Float> xAnimation,
                                               AnimatableValue<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Applies the starting progress so the point holds both animations' values before the
        // first frame.
        setProgress(progress);
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getCurrentValue(), yAnimation.getCurrentValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getCurrentValue() {
        return point;
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
