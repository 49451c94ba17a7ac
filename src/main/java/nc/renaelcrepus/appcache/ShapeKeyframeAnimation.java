/*
 * A keyframe track of Scale values whose createAnimation wraps the stored keyframes in a
 * ScaleAnimation.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeTrack<Scale, Scale> {
    public ShapeKeyframeAnimation(List<Keyframe<Scale>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<Scale, Scale> createAnimation() {
        return new ScaleAnimation(keyframes);
    }
}
