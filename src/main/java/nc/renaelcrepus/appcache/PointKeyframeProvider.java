/*
 * Holds point keyframes and picks how to animate them. A single static keyframe counts as cached.
 * getAnimation builds a PointKeyframeAnimation when the first keyframe is static and a
 * PathPositionInterpolator otherwise.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeProvider implements KeyframeSource<PointF, PointF> {

    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframeProvider(List<Keyframe<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isCached() {
        // The size is checked first, so an empty list gives false here instead of an exception.
        return this.keyframes.size() == 1 && this.keyframes.get(0).isStatic();
    }

    @Override
    public AnimatableValue<PointF, PointF> getAnimation() {
        if (this.keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(this.keyframes);
        }
        return new PathPositionInterpolator(this.keyframes);
    }
}
