/*
 * Keyframe track over gradient colour keyframes whose animation evaluates them through a
 * GradientEvaluator built on the same keyframe list.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class ShapeKeyframeAnimator extends KeyframeTrack<GradientColors2, GradientColors2> {
  public ShapeKeyframeAnimator(List<Keyframe<GradientColors2>> keyframes) {
    super(keyframes);
  }

  @Override public AnimatableValue<GradientColors2, GradientColors2> createAnimation() {
    return new GradientEvaluator(keyframes);
  }
}
