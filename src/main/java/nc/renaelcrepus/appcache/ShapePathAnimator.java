/*
 * A keyframe track of shape data whose animation is a ShapeDataInterpolator over the same
 * keyframes.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;

import java.util.List;

public class ShapePathAnimator extends KeyframeTrack<ShapeData4, Path> {
   public ShapePathAnimator(List<Keyframe<ShapeData4>> list) {
      super(list);
   }

   @Override
   public AnimatableValue<ShapeData4, Path> createAnimation() {
      return new ShapeDataInterpolator(this.keyframes);
   }
}
