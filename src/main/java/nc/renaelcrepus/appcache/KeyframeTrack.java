/*
 * Holds an animated property's keyframe list and leaves building the animation to subclasses;
 * getAnimation calls createAnimation each time, keeping nothing here.
 */
package nc.renaelcrepus.appcache;

import java.util.Collections;
import java.util.List;

/**
 * The keyframes of one animated property, as parsed; creates the animation that plays them.
 */
public abstract class KeyframeTrack<V, O> implements KeyframeSource<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeTrack(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    public KeyframeTrack(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract AnimatableValue<V, O> createAnimation();

    @Override
    public AnimatableValue<V, O> getAnimation() {
        return createAnimation();
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isCached() {
        // True for no keyframes, or for one keyframe with no interpolator, spline or path
        // interpolator, a value that never changes.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
