/*
 * Listens to an animation on a dangerous-app row and, when it ends, slides the row's view out to
 * the left and then dismisses the item through DismissRunnable. The start, repeat and cancel
 * callbacks only check that their argument is not null.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.animation.Animator;

public final class DangerousItemSlideOutListener implements Animator.AnimatorListener {
    public final AppItemViewHolder holder;
    public final DangerousItem item;

    public DangerousItemSlideOutListener(AppItemViewHolder appItemViewHolder, DangerousItem dangerousItem) {
        this.holder = appItemViewHolder;
        this.item = dangerousItem;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Slide the row out to the left, then dismiss the item
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(this.holder.itemView);
        // Moves the row one whole width to the left, out of its own place; 0.4, 0, 0.2, 1 is the
        // fast-out-slow-in curve, and DismissRunnable runs only once the 500 ms slide has
        // finished.
        animate.translationX(-((float) this.holder.itemView.getWidth()));
        animate.setDuration(500L);
        animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animate.withEndAction(new DismissRunnable(this.item));
        animate.start();
    }
}
