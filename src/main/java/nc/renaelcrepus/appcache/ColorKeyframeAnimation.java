/*
 * Keyframe animation of packed color ints. getValue defers to getColor, which lets a value
 * callback supply the color and otherwise blends the start and end colors with Lottie's
 * GammaEvaluator.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.List;

/**
 * Plays color keyframes, blending the colors in linear light.
 */
public class ColorKeyframeAnimation extends KeyframeAnimation<Integer> {
    public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return getColor(keyframe, keyframeProgress);
    }

    public int getColor(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A callback that returns null falls back to the built-in blend instead of producing no
        // value.
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(),
                    progress);
            if (value != null) {
                return value;
            }
        }
        // Progress is clamped to 0..1, so easing that overshoots cannot push the blend past either
        // end color.
        return GammaEvaluator.evaluate(MathUtils.clamp(keyframeProgress, 0f, 1f), keyframe.startValue, keyframe.endValue);
    }
}
