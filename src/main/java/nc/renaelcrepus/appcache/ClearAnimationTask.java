/*
 * Resets a fragment's animation state: stops and forgets its animating view if one is set, then
 * clears its animation.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public class ClearAnimationTask implements Callbacks.Task {
   public final BaseFragment fragment;

   public ClearAnimationTask(BaseFragment owner) {
      this.fragment = owner;
   }

   @Override
   public void run() {
      if (this.fragment.getAnimatingView() != null) {
         // The view is held locally because the fragment's reference is cleared before
         // clearAnimation runs.
         View view = this.fragment.getAnimatingView();
         this.fragment.setAnimatingView(null);
         view.clearAnimation();
      }

      this.fragment.setAnimation(null);
   }
}
