/*
 * Starts the queued move animations for one batch of RecyclerView items, then discards the batch.
 * For each MoveInfo it animates the item view's translation back to zero, so a view offset by the
 * move distance slides into place. It records the holder in the animator's addAnimations list and
 * attaches a SwipeAnimationListener that carries the deltas.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PendingMoveRunnable implements Runnable {

    public final ArrayList moves;
    public final PendingItemAnimator animator;

    public PendingMoveRunnable(PendingItemAnimator animator, ArrayList arrayList) {
        this.animator = animator;
        this.moves = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (PendingItemAnimator.MoveInfo moveInfo : (ArrayList<PendingItemAnimator.MoveInfo>) this.moves) {
            PendingItemAnimator animator = this.animator;
            RecyclerView.ViewHolder holder = moveInfo.holder;
            int fromX = moveInfo.fromX;
            int fromY = moveInfo.fromY;
            int toX = moveInfo.toX;
            int toY = moveInfo.toY;
            if (animator == null) {
                throw null;
            }
            View itemView = holder.itemView;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            if (deltaX != 0) {
                // Only axes that moved are animated; for example, a move from (0,40) to (0,100)
                // gives deltaX 0 and deltaY 60, so only translationY animates.
                ViewCompat.animate(itemView).translationX(0.0F);
            }
            if (deltaY != 0) {
                ViewCompat.animate(itemView).translationY(0.0F);
            }
            // The holder is recorded before start, so the animator lists it while its animation
            // runs.
            animator.addAnimations.add(holder);
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(itemView);
            // Each item uses the animator's shared interpolator.
            animate.setInterpolator(animator.interpolator);
            SwipeAnimationListener listener = new SwipeAnimationListener(animator, holder, deltaX, deltaY, animate);
            animate.setListener(listener);
            animate.start();
        }
        // Clearing the list and removing it from movesLists keeps the same batch from being run
        // again.
        this.moves.clear();
        this.animator.movesLists.remove(this.moves);
    }
}
