/*
 * Keeps a list of color animators, each paired with its color array, and tracks which animator is
 * running. One shared end listener clears that running reference when its animator finishes.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class ColorAnimationTracker {
    public final ArrayList<AnimatorEntry> animators = new ArrayList<>();
    public AnimatorEntry current = null;
    public ValueAnimator runningAnimator = null;
    
    public final Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Compares by identity, so an earlier animator that ends late does not clear a newer
            // running one.
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };
    
    public void addAnimator(int[] colors, ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(colors, animator);
        // The same single listener instance is attached to every animator added here.
        animator.addListener(endListener);
        animators.add(entry);
    }

    public static class AnimatorEntry {
        public final int[] colors;
        public final ValueAnimator animator;

        public AnimatorEntry(int[] colors, ValueAnimator animator) {
            this.colors = colors;
            this.animator = animator;
        }
    }
}
