/*
 * Listener for a move animation run by PendingItemAnimator, holding the holder, its x and y
 * offsets and the animation itself. On cancel it resets the view's translation to zero on each
 * axis that had a nonzero offset. On end it detaches itself, reports the move finished, removes
 * the holder from the animator's addAnimations collection and lets the animator check whether all
 * work is done.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimationListener extends PendingItemAnimator.EmptyAnimatorListener {
    public final RecyclerView.ViewHolder holder;
    public final int translateX;
    public final int translateY;
    public final ViewPropertyAnimatorCompat animation;
    public final PendingItemAnimator animator;

    public SwipeAnimationListener(PendingItemAnimator animator, RecyclerView.ViewHolder holder, int translateX, int translateY, ViewPropertyAnimatorCompat animation) {
        super(null);
        this.animator = animator;
        this.holder = holder;
        this.translateX = translateX;
        this.translateY = translateY;
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(View view) {
        if (translateX != 0) {
            ViewCompat.setTranslationX(view, 0.0f);
        }
        if (translateY != 0) {
            ViewCompat.setTranslationY(view, 0.0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Clearing the listener first stops a later animation on this view's shared animator from
        // calling back into this finished move.
        animation.setListener(null);
        animator.dispatchMoveFinished(holder);
        animator.addAnimations.remove(holder);
        PendingItemAnimator.dispatchIfFinished(animator);
    }

    @Override
    public void onAnimationStart(View view) {
        if (animator == null) {
            throw null;
        }
    }
}
