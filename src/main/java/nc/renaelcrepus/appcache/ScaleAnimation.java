/*
 * Interpolates each axis of a keyframe's start and end Scale linearly; a value callback that
 * returns non-null takes the place of this result.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

/**
 * Plays scale keyframes.
 */
public class ScaleAnimation extends KeyframeAnimation<Scale> {
    /**
     * One Scale is changed and returned on every call, so callers must copy it to keep a value.
     */
    public final Scale scale = new Scale();

    public ScaleAnimation(List<Keyframe<Scale>> keyframes) {
        super(keyframes);
    }

    @Override
    public Scale getValue(Keyframe<Scale> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Scale value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    progress);
            if (value != null) {
                return value;
            }
        }
        Scale start = keyframe.startValue;
        Scale end = keyframe.endValue;
        // Start 1, end 2 and progress 0.25 give 1.25.
        scale.scaleX = MathUtils.lerp(start.scaleX, end.scaleX, keyframeProgress);
        scale.scaleY = MathUtils.lerp(start.scaleY, end.scaleY, keyframeProgress);
        return scale;
    }
}
