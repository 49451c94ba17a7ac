package nc.renaelcrepus.appcache;

import android.animation.Animator;

public final class AnimatorEndListener3 implements Animator.AnimatorListener {
    public final Supplier endCallback;

    public AnimatorEndListener3(Supplier callback) {
        super();
        this.endCallback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endCallback.get();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
