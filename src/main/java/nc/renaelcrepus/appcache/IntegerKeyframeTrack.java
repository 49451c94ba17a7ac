/*
 * Holds a list of integer keyframes and turns it into an IntegerKeyframeEvaluator, which passes
 * the same list to its base class.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class IntegerKeyframeTrack extends KeyframeTrack<Integer, Integer> {
   public IntegerKeyframeTrack(List<Keyframe<Integer>> keyframes) {
      super(keyframes);
   }

   @Override
   public AnimatableValue<Integer, Integer> createAnimation() {
      return new IntegerKeyframeEvaluator(this.keyframes);
   }
}
