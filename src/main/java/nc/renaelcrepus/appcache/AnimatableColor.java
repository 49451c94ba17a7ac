/*
 * Holds a color's keyframes as integers and turns them into a ColorKeyframeAnimation that plays
 * them.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

/**
 * Keyframes of a color.
 */
public class AnimatableColor extends KeyframeTrack<Integer, Integer> {
    public AnimatableColor(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<Integer, Integer> createAnimation() {
        // Each call builds a new animation over the same keyframe list.
        return new ColorKeyframeAnimation(keyframes);
    }
}
