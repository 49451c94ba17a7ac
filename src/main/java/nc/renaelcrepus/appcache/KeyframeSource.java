/*
 * Supplies a keyframe list, a cached flag and the animation built over them.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public interface KeyframeSource<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isCached();

    AnimatableValue<K, A> getAnimation();
}
