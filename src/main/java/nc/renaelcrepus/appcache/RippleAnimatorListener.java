/*
 * Decides at each repeat of the ripple animator whether it keeps going. When the view's
 * isSingleRipple flag is set, the animator is started again from the beginning; otherwise it is
 * cancelled and the view's completion callback, if any, runs.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.main.home.view.HexagonRippleView;

public final class RippleAnimatorListener implements Animator.AnimatorListener {

    public final HexagonRippleView rippleView;
    public final ValueAnimator animator;

    public RippleAnimatorListener(HexagonRippleView rippleView, ValueAnimator animator) {
        this.rippleView = rippleView;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Start, end and cancel only check their argument for null.
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rippleView.isSingleRipple) {
            animator.start();
        } else {
            // Cancelling first stops further repeats before the callback runs.
            animator.cancel();
            Function0<Unit> onCompleteCallback = rippleView.onCompleteCallback;
            // A null callback means nothing is notified.
            if (onCompleteCallback != null) {
                onCompleteCallback.invoke();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
