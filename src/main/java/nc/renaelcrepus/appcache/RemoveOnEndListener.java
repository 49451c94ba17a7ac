package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RemoveOnEndListener extends AnimatorListenerAdapter {
	
	public final Transition2 owner;
	
	public RemoveOnEndListener(Transition2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.finish();
		animation.removeListener(this);
	}
}
