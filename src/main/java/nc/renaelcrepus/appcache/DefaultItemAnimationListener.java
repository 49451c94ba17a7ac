/*
 * Listens to the view animation of a changed item under a PendingItemAnimator and, when that
 * animation ends, puts the item view back to rest and reports the change as finished. The
 * constructor fixes the animator, the change record, the view animation and the item view. The
 * start callback does no work unless the animator is null. The end callback resets the view before
 * it tells the animator, so the animator can then decide whether all its animations are done.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemAnimationListener extends PendingItemAnimator.EmptyAnimatorListener {
    public final PendingItemAnimator.ChangeInfo changeInfo;
    public final View itemView;
    public final ViewPropertyAnimatorCompat viewAnimator;
    public final PendingItemAnimator animator;

    public DefaultItemAnimationListener(PendingItemAnimator pendingItemAnimator, PendingItemAnimator.ChangeInfo holderInfo, ViewPropertyAnimatorCompat oldViewAnim, View itemView) {
        super(null);
        this.animator = pendingItemAnimator;
        this.changeInfo = holderInfo;
        this.viewAnimator = oldViewAnim;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(View view) {
        PendingItemAnimator animator = this.animator;
        RecyclerView.ViewHolder holder = this.changeInfo.newHolder;
        if (animator == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The listener is detached first so that a later reuse of the same view animation does not
        // run this end logic again.
        this.viewAnimator.setListener(null);
        // Alpha 1 and zero translation return the view to its resting state, so it can be shown or
        // recycled as it is.
        ViewCompat.setAlpha(this.itemView, 1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.animator.dispatchChangeFinished(this.changeInfo.newHolder, false);
        // The holder is removed before dispatchIfFinished runs, so it is no longer in
        // changedHolders when that check reads the animator.
        this.animator.changedHolders.remove(this.changeInfo.newHolder);
        PendingItemAnimator.dispatchIfFinished(this.animator);
    }
}
