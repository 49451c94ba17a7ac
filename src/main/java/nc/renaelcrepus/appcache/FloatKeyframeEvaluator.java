/*
 * Turns a float keyframe plus its local progress into a value. A set valueCallback gets the first
 * chance to supply the value. Otherwise the start and end values are blended through
 * MathUtils.lerp, and each unboxed value is cached on the keyframe the first time it is used.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class FloatKeyframeEvaluator extends KeyframeAnimation {
  @Override
  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    return interpolateKeyframe(keyframe, keyframeProgress);
  }

  public float interpolateKeyframe(Keyframe<Float> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    // A non-null callback result is returned as is; a null result falls through to the
    // interpolation below.
    if (valueCallback != null) {
      Float value = (Float)
          valueCallback.getValueInternal(
              keyframe.startFrame,
              keyframe.endFrame,
              keyframe.startValue,
              keyframe.endValue,
              keyframeProgress,
              getLinearCurrentKeyframeProgress(),
              progress);
      if (value != null) {
        return value;
      }
    }
    // -3.9876458E06F marks a cached value that has not been filled yet
    if (keyframe.startValueCache == -3.9876458E06F) {
      keyframe.startValueCache = keyframe.startValue;
    }
    float startValue = keyframe.startValueCache;
    if (keyframe.endValueCache == -3.9876458E06F) {
      keyframe.endValueCache = keyframe.endValue;
    }
    float endValue = keyframe.endValueCache;
    // Both caches are filled before blending, so later calls on the same keyframe reuse the stored
    // floats instead of unboxing the Float values again.
    return MathUtils.lerp(startValue, endValue, keyframeProgress);
  }

  public FloatKeyframeEvaluator(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  /**
   * Evaluates at the base class's current keyframe and its current progress.
   */
  public float getCurrentValue2() {
    return interpolateKeyframe(getCurrentKeyframe(), getCurrentKeyframeProgress());
  }
}
