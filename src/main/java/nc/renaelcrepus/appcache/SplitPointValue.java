/*
 * Describes an animated point whose x and y come from two independent float animations instead of
 * one keyframe list. getAnimation combines freshly created animations of each dimension on every
 * call, and the value counts as cached only when both dimensions are.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

import java.util.List;

public class SplitPointValue implements KeyframeSource<PointF, PointF> {
    public final FloatAnimation xDimension;
    public final FloatAnimation yDimension;

    public SplitPointValue(FloatAnimation xDimension, FloatAnimation yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public AnimatableValue<PointF, PointF> getAnimation() {
        return new SplitDimensionPathKeyframeAnimation(this.xDimension.createAnimation(), this.yDimension.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // A split point has no single keyframe list, so callers must use getAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isCached() {
        return this.xDimension.isCached() && this.yDimension.isCached();
    }
}
