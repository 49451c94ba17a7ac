/*
 * Interpolates a point between a keyframe's start and end values, with separate progress for x and
 * y. A value callback, when set and returning non-null, overrides the result; otherwise the answer
 * is written into one reused buffer.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimation {
    public final PointF pointBuffer = new PointF();

    @Override
    public Object getValue(Keyframe keyframe, float f) {
        // Uniform progress: x, y and the callback all get the same value.
        return getSplitValue(keyframe, f, f, f);
    }

    public PointF getSplitValue(Keyframe<PointF> Keyframe, float splitProgress, float xProgress, float yProgress) {
        PointF pointF;
        // Both ends are required; a keyframe missing either throws.
        if (Keyframe.startValue == null || Keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            pointF = (PointF) this.valueCallback.getValueInternal(Keyframe.startFrame, Keyframe.endFrame, Keyframe.startValue, Keyframe.endValue, splitProgress, getLinearCurrentKeyframeProgress(), this.progress);
            if (pointF != null) {
                return pointF;
            }
        }
        // The same PointF is returned on every call, so callers that keep a value must copy it;
        // e.g. start (0,10), end (100,20), x progress 0.5, y progress 0.25 give (50, 12.5).
        pointF = this.pointBuffer;
        float f = ((PointF) Keyframe.startValue).x;
        float f2 = (xProgress * (((PointF) Keyframe.endValue).x - f)) + f;
        f = ((PointF) Keyframe.startValue).y;
        pointF.set(f2, ((yProgress * (((PointF) Keyframe.endValue).y - f)) + f));
        return this.pointBuffer;
    }

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
