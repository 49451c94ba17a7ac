/*
 * Produces the integer value of an animation at a given progress within one keyframe. A value
 * callback that is set and returns non-null overrides the result. Otherwise the keyframe's start
 * and end values are unboxed once into cached int fields and passed to lerpInt with the progress.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class IntegerKeyframeEvaluator extends KeyframeAnimation {
   public IntegerKeyframeEvaluator(List keyframes) {
      super(keyframes);
   }

   /**
    * Boxes the int from interpolateValue into the Object return type the base class expects.
    */
   @Override
   public Object getValue(Keyframe keyframe, float progress) {
      return interpolateValue(keyframe, progress);
   }

   public int interpolateValue(Keyframe<Integer> keyframe, float progress) {
      int value;
      // Both ends must be present. A keyframe missing either one throws IllegalStateException,
      // even when a callback is set.
      if(keyframe.startValue != null && keyframe.endValue != null) {
         Integer callbackValue;
         if(this.valueCallback != null) {
            callbackValue = (Integer)this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getLinearCurrentKeyframeProgress(), this.progress);
            if(callbackValue != null) {
               value = callbackValue.intValue();
               return value;
            }
         }

         // 784923401 marks a cached int that has not been computed yet.
         if(keyframe.startValueInt == 784923401) {
            // Caching the unboxed start in the keyframe spares the cast and unboxing on every
            // later frame that uses this keyframe.
            keyframe.startValueInt = ((Integer)keyframe.startValue).intValue();
         }

         value = keyframe.startValueInt;
         if(keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = ((Integer)keyframe.endValue).intValue();
         }

         value = MathUtils.lerpInt(value, keyframe.endValueInt, progress);
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }

      return value;
   }
}
