/*
 * Runs one batch of pending change animations over the animator's change duration. For each
 * ChangeInfo, the old holder's view fades out and slides toward the target offset, while the new
 * holder's view returns to zero translation at full opacity. Each animated holder is added to the
 * animator's changedHolders before its animation starts, and its listener gets the same
 * ChangeInfo. After the loop, the batch list is emptied and dropped from the animator's
 * changesLists.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationBatchRunnable implements Runnable {
  public final PendingItemAnimator animator;
  public final ArrayList pendingItems;

  public AnimationBatchRunnable(PendingItemAnimator animator, ArrayList arrayList) {
    this.animator = animator;
    this.pendingItems = arrayList;
  }

  @Override
  public void run() {
    Iterator it = this.pendingItems.iterator();
    while (it.hasNext()) {
      PendingItemAnimator.ChangeInfo state = (PendingItemAnimator.ChangeInfo) it.next();
      PendingItemAnimator animator = this.animator;
      View oldView = state.oldHolder == null ? null : state.oldHolder.itemView;
      View newView = state.newHolder == null ? null : state.newHolder.itemView;
      if (oldView != null) {
        ViewPropertyAnimatorCompat oldViewAnim = ViewCompat.animate(oldView);
        oldViewAnim.setDuration(animator.getChangeDuration());
        animator.changedHolders.add(state.oldHolder);
        // The old view moves by the distance between source and target, so fromX 10 and toX 40
        // gives translationX 30.
        oldViewAnim.translationX(state.toX - state.fromX);
        oldViewAnim.translationY(state.toY - state.fromY);
        oldViewAnim.alpha(0.0f);
        OldHolderChangeAnimatorListener listenerAdapter = new OldHolderChangeAnimatorListener(animator, state, oldViewAnim);
        oldViewAnim.setListener(listenerAdapter);
        oldViewAnim.start();
      }
      // A change with no new holder animates only the old view.
      if (newView == null) continue;
      ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.animate(newView);
      animator.changedHolders.add(state.newHolder);
      // The new view targets zero translation, so it ends at its laid-out position whatever offset
      // it had when the animation started.
      newViewAnimation.translationX(0.0f);
      newViewAnimation.translationY(0.0f);
      newViewAnimation.setDuration(animator.getChangeDuration());
      newViewAnimation.alpha(1.0f);
      DefaultItemAnimationListener listenerAdapter = new DefaultItemAnimationListener(animator, state, newViewAnimation, newView);
      newViewAnimation.setListener(listenerAdapter);
      newViewAnimation.start();
    }
    this.pendingItems.clear();
    this.animator.changesLists.remove(this.pendingItems);
  }
}
