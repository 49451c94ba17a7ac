/*
 * Base animation whose keyframes and output use the same value type T.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public abstract class KeyframeAnimation<T> extends AnimatableValue<T, T> {

    public KeyframeAnimation(List<? extends Keyframe<T>> list) {
        super(list);
    }
}
