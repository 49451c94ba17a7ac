/*
 * Runs the given supplier whenever an animation ends, dropping its result; start, repeat and
 * cancel do nothing of their own.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

public final class CallbackOnEndListener implements Animator.AnimatorListener {
    public final Supplier endCallback;

    public CallbackOnEndListener(Supplier callback) {
        super();
        this.endCallback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * A cancelled animator also ends, so the callback runs after a cancel too.
     */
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
