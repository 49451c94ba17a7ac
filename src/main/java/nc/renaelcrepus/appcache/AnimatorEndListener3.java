package nc.renaelcrepus.appcache;

import android.animation.Animator;

public final class AnimatorEndListener3 implements Animator.AnimatorListener {
    public final Callback endCallback;

    public AnimatorEndListener3(Callback callback) {
        super();
        this.endCallback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endCallback.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
