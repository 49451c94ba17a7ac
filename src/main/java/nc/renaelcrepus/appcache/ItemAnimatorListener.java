/*
 * Listener for a change animation on an item view. When the animation ends, it detaches itself and
 * restores the view to full opacity with no translation. It then reports the old holder's change
 * as finished, removes that holder from changedHolders and asks the animator whether all
 * animations are done.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
  public final PendingItemAnimator adapter;
  public final PendingItemAnimator.ChangeInfo holderInfo;
  public final ViewPropertyAnimator viewAnimator;
  public final View itemView;

  @Override
  public void onAnimationStart(Animator animator) {
    PendingItemAnimator itemAnimator2 = this.adapter;
    RecyclerView.ViewHolder viewHolder = this.holderInfo.oldHolder;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The listener is cleared first so later reuse of the same ViewPropertyAnimator does not call
    // back into this finished change.
    this.viewAnimator.setListener(null);
    // Alpha and translation are reset so the view is back in its default state when it is reused.
    this.itemView.setAlpha(1.0f);
    this.itemView.setTranslationX(0.0f);
    this.itemView.setTranslationY(0.0f);
    this.adapter.dispatchChangeFinished(this.holderInfo.oldHolder, true);
    this.adapter.changedHolders.remove(this.holderInfo.oldHolder);
    // This check runs after the holder is removed from changedHolders, so it counts this animation
    // as done.
    PendingItemAnimator.dispatchIfFinished(this.adapter);
  }

  public ItemAnimatorListener(PendingItemAnimator itemAnimator2, PendingItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
    this.adapter = itemAnimator2;
    this.holderInfo = changeInfo;
    this.viewAnimator = viewPropertyAnimator;
    this.itemView = view;
  }
}
