package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of an animation that runs through keyframes of K and comes out as A at a progress from 0 to 1. A value
 * callback, when set, gives the value instead (the subclasses ask it). Listeners hear of each change of the value.
 */
public abstract class AnimatableValue<K, A> {

    public interface Listener {
        void onValueChanged();
    }

    public final List<Listener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;
    public LottieValueCallback<A> valueCallback;
    public Keyframe<K> cachedKeyframe;

    public AnimatableValue(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        progress = Math.max(getStartDelayProgress(), Math.min(getEndProgress(), progress));
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe the progress is in. */
    public Keyframe<K> getCurrentKeyframe() {
        Keyframe<K> cached = cachedKeyframe;
        if (cached != null && cached.containsProgress(progress)) {
            return cached;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /** How far the progress is into the current keyframe, from 0 to 1, before easing. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /** How far the progress is into the current keyframe, eased by its interpolator. */
    public float getCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public float getStartDelayProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getCurrentValue() {
        return getValue(getCurrentKeyframe(), getCurrentKeyframeProgress());
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    /** The value at the given eased progress into the keyframe. */
    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
