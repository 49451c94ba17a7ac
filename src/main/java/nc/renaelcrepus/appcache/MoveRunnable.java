/*
 * Starts the queued move animations for one batch of item views belonging to a
 * PendingItemAnimator. For each MoveInfo, run records the holder in the animator's movedHolders
 * and animates the view's translation back to zero over the animator's move duration. It also
 * attaches a MoveListener that receives the distance travelled. Afterwards the batch is emptied
 * and removed from the animator's pendingMoves, so running it again starts nothing.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class MoveRunnable implements Runnable {
  public MoveRunnable(PendingItemAnimator animator, ArrayList moves) {
    this.animator = animator;
    this.moves = moves;
  }

  @Override
  public void run() {
    Iterator iterator = this.moves.iterator();

    while (iterator.hasNext()) {
      PendingItemAnimator.MoveInfo move = (PendingItemAnimator.MoveInfo) iterator.next();
      PendingItemAnimator animator = this.animator;
      RecyclerView.ViewHolder holder = move.holder;
      int fromX = move.fromX;
      int fromY = move.fromY;
      int deltaX = move.toX;
      int deltaY = move.toY;
      if (animator == null) {
        throw null;
      }

      View view = holder.itemView;
      // The target coordinates become distances here: moving from (10, 0) to (40, 0) gives deltaX
      // 30 and deltaY 0.
      deltaX -= fromX;
      deltaY -= fromY;
      // Only an axis that actually moves gets a translation target, so a purely vertical move
      // leaves translationX alone.
      if (deltaX != 0) {
        ViewCompat.animate(view).translationX(0.0F);
      }

      if (deltaY != 0) {
        ViewCompat.animate(view).translationY(0.0F);
      }

      animator.movedHolders.add(holder);
      // ViewCompat.animate returns the same animator for a given view, so the translation targets
      // set above are the ones this duration, listener and start apply to.
      ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(view);
      viewAnimator.setDuration(animator.getMoveDuration());

      MoveListener listener = new MoveListener(animator, holder, deltaX, deltaY, viewAnimator);
      viewAnimator.setListener(listener);
      viewAnimator.start();
    }

    this.moves.clear();
    this.animator.pendingMoves.remove(this.moves);
  }

  public final ArrayList moves;

  public final PendingItemAnimator animator;
}
