/*
 * Chains a second animation after a first. When the animator it listens to ends, the holder's item
 * view slides left off the screen over 500 ms. Only after that slide does AnimationEndRunnable run
 * with the binder and callback. The start, cancel and repeat callbacks only null-check the
 * animator.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import kotlin.jvm.functions.Function1;

public final class PrivacyItemSlideOutListener implements Animator.AnimatorListener {
    public final DangerItemBinder binder;
    public final AppItemViewHolder holder;
    public final Function1 callback;

    public PrivacyItemSlideOutListener(AppItemViewHolder holder, DangerItemBinder binder, Function1 callback) {
        this.holder = holder;
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void onAnimationEnd(final Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Slide the item out to the left, then report it as handled.
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(this.holder.itemView);
        // The full width, negated, moves the view completely past the left edge; a 1080-pixel row
        // goes to -1080.
        float f = -(float) this.holder.itemView.getWidth();
        animation.translationX(f);
        animation.setDuration(500L);
        // These are the control points of a fast-out-slow-in ease.
        animation.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animation.withEndAction(new AnimationEndRunnable(this.binder, this.callback));
        animation.start();
    }
}
