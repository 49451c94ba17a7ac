/*
 * Holds float keyframes, starting from a single 0 value by default, and builds a
 * FloatKeyframeEvaluator over them when an animation is requested.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class FloatAnimation extends KeyframeTrack<Float, Float> {

    public FloatAnimation() {
        super(Float.valueOf(0.f));
    }

    public FloatAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<Float, Float> createAnimation() {
        return new FloatKeyframeEvaluator(keyframes);
    }
}
