/*
 * Handles the end of a RecyclerView change animation on the old view. When the animation finishes,
 * it restores the view and reports to the owning PendingItemAnimator that the change is done. The
 * constructor keeps the item animator, the change record and the view animator that this listener
 * later detaches itself from.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener3 extends PendingItemAnimator.EmptyAnimatorListener {
    @Override
    public void onAnimationEnd(View view) {
        // Detaches this listener so later animations run on the same ViewPropertyAnimatorCompat do
        // not call back into it.
        this.animator.setListener(null);
        // Puts alpha and translation back to rest values so the view is not left faded or offset.
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        this.adapter.dispatchChangeFinished(this.holder.oldHolder, true);
        // The holder leaves changedHolders before dispatchIfFinished runs, so that check sees the
        // updated list.
        this.adapter.changedHolders.remove(this.holder.oldHolder);
        PendingItemAnimator.dispatchIfFinished(this.adapter);
    }

    public ItemAnimatorListener3(PendingItemAnimator itemAnimator, PendingItemAnimator.ChangeInfo holderInfo, ViewPropertyAnimatorCompat viewAnimator) {
        super(null);
        this.adapter = itemAnimator;
        this.holder = holderInfo;
        this.animator = viewAnimator;
    }

    @Override
    public void onAnimationStart(View view) {
        PendingItemAnimator adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder.oldHolder;
        if (adapter == null) {
            throw null;
        }
    }

    public final PendingItemAnimator adapter;
    public final PendingItemAnimator.ChangeInfo holder;
    public final ViewPropertyAnimatorCompat animator;
}
