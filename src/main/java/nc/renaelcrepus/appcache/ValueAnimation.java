/*
 * Takes its value from its value callback alone and holds an empty keyframe list. getCurrentValue
 * passes the fixed value as both start and end, and the current progress for every progress
 * argument. getValue ignores the keyframe it is given.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

/**
 * An animation without keyframes: its value is whatever its value callback gives.
 */
public class ValueAnimation<K, A> extends AnimatableValue<K, A> {
    public final A valueCallbackValue;

    public ValueAnimation(LottieValueCallback<A> valueCallback, A valueCallbackValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.valueCallbackValue = valueCallbackValue;
    }

    @Override
    public A getCurrentValue() {
        // Start and end frames are 0 because there are no keyframes to take them from.
        return valueCallback.getValueInternal(0f, 0f, valueCallbackValue, valueCallbackValue, progress, progress,
                progress);
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getCurrentValue();
    }
}
