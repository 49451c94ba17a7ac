/*
 * Finishes a change animation for the new view holder of a PendingItemAnimator.ChangeInfo once its
 * ViewPropertyAnimator ends. It restores the view's alpha and translations and reports the change
 * as finished to the owning animator. It then drops the holder from changedHolders and has the
 * animator check whether all animations are done.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    public final PendingItemAnimator.ChangeInfo holder;
    public final View itemView;
    public final PendingItemAnimator animator;
    public final ViewPropertyAnimator viewAnimator;

    public ItemAddAnimatorListener(PendingItemAnimator animationAdd, PendingItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animationAdd;
        this.holder = changeInfo;
        this.viewAnimator = viewAnimator;
        this.itemView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        PendingItemAnimator itemAnimator = this.animator;
        RecyclerView.ViewHolder newHolder = this.holder.newHolder;
        if (itemAnimator == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first keeps this one from firing again if the same property
        // animator runs later on this view.
        this.viewAnimator.setListener(null);
        this.itemView.setAlpha(1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.animator.dispatchChangeFinished(this.holder.newHolder, false);
        // Removal comes before dispatchIfFinished, so that call sees changedHolders without this
        // holder.
        this.animator.changedHolders.remove(this.holder.newHolder);
        PendingItemAnimator.dispatchIfFinished(this.animator);
    }
}
