/*
 * Keeps an owning transition's list of running animators current: an animator is added when it
 * starts, and when it ends it is removed from that list and from the collection map passed in.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RunningAnimatorListener extends AnimatorListenerAdapter {
    public final Transition owner;

    public final CollectionMap animators;

    public RunningAnimatorListener(Transition owner, CollectionMap animators) {
        this.owner = owner;
        this.animators = animators;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // Removal in both collections is keyed by the Animator instance itself.
        this.animators.remove(animation);
        this.owner.runningAnimators.remove(animation);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.owner.runningAnimators.add(animation);
    }
}
