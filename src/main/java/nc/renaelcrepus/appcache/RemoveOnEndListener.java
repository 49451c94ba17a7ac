/*
 * When an animation ends, finishes the owning transition and detaches this listener so it does not
 * fire again on later runs of the same animator.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RemoveOnEndListener extends AnimatorListenerAdapter {
	
	public final Transition owner;
	
	public RemoveOnEndListener(Transition owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.finish();
		animation.removeListener(this);
	}
}
