/*
 * Finishes one change animation in PendingItemAnimator: when the animator ends, the view is
 * restored and the animator is told the new holder is done.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener4 extends PendingItemAnimator.EmptyAnimatorListener {
    public final ViewPropertyAnimatorCompat animator;
    public final PendingItemAnimator.ChangeInfo holder;
    public final View itemView;
    public final PendingItemAnimator animation;

    public ItemAnimatorListener4(PendingItemAnimator animation,
                                 PendingItemAnimator.ChangeInfo holder,
                                 ViewPropertyAnimatorCompat animator, View itemView) {
        super(null);
        this.animation = animation;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detaching first keeps this listener from firing again if the animator is reused; alpha
        // and translations are reset so the recycled view shows opaque and unshifted.
        this.animator.setListener(null);
        this.itemView.setAlpha(1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.animation.dispatchAnimationFinished(this.holder.newHolder);
        // Removed from pendingRemovals before dispatchIfFinished runs, so that check can count
        // this animation as done.
        this.animation.pendingRemovals.remove(this.holder.newHolder);
        PendingItemAnimator.dispatchIfFinished(this.animation);
    }

    @Override
    public void onAnimationStart(View view) {
        PendingItemAnimator animation = this.animation;
        RecyclerView.ViewHolder viewHolder = this.holder.newHolder;
        if (animation == null) {
            throw null;
        }
    }
}
