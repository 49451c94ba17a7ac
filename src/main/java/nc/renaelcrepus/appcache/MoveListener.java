/*
 * Listens to one holder's move animation for a PendingItemAnimator. It reports the start, resets
 * the translation on cancel, and on end reports the finish, removes the holder from movedHolders,
 * then calls dispatchIfFinished.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

/** Ends the move animation of one item (see MoveRunnable): puts the view back in place and tells the animator. */
public class MoveListener extends ViewPropertyAnimatorListenerAdapter {

    public final PendingItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final int deltaY;
    public final ViewPropertyAnimatorCompat viewAnimator;

    public MoveListener(PendingItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX, int deltaY,
            ViewPropertyAnimatorCompat viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(View view) {
        animator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(View view) {
        // Only the axes that moved are reset, so a cancelled move puts the view back at its
        // laid-out position on those axes.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The listener is cleared first, so this listener does not hear a later animation run on
        // the same view animator.
        viewAnimator.setListener(null);
        animator.dispatchMoveFinished(holder);
        animator.movedHolders.remove(holder);
        PendingItemAnimator.dispatchIfFinished(animator);
    }
}
