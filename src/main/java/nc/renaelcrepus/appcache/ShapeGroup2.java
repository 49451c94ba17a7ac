/*
 * Applies each content's trim to a path, walking the contents list from last to first.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup2 {
   public List<AnimationGroup> contents = new ArrayList<>();

   public ShapeGroup2() {
   }

   public void fillPath(Path path) {
      for(int i = this.contents.size() - 1; i >= 0; --i) {
         GraphicsUtils.applyTrimPath(path, this.contents.get(i));
      }

   }
}
