/*
 * Animator listener for a hexagon border view: when an animation it listens to ends, it cancels
 * the view's own animator field. The start, cancel and repeat callbacks only pass the animator to
 * a parameter check.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.main.home.view.HexagonInnerBorderView;

public final class HexagonBorderAnimatorListener implements Animator.AnimatorListener {
    public final HexagonInnerBorderView borderView;

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This cancels the animator stored on the border view, which is not necessarily the
        // animator that triggered this callback.
        borderView.animator.cancel();
    }

    public HexagonBorderAnimatorListener(HexagonInnerBorderView borderView) {
        this.borderView = borderView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
