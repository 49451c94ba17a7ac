/*
 * Ends the old holder's side of an item change animation. When its animator ends, it clears this
 * listener, returns the view to full alpha and zero translation, and reports the change finished
 * for the old holder. It then drops the holder from the animator's running changes and lets the
 * animator check whether all work is done.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OldHolderChangeAnimatorListener extends PendingItemAnimator.EmptyAnimatorListener {
    public final PendingItemAnimator adapter;
    public final ViewPropertyAnimatorCompat animator;
    public final PendingItemAnimator.ChangeInfo holder;

    public OldHolderChangeAnimatorListener(PendingItemAnimator pendingItemAnimator,
            PendingItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat) {
        super(null);
        this.adapter = pendingItemAnimator;
        this.holder = changeInfo;
        this.animator = viewPropertyAnimatorCompat;
    }

    @Override // nc.renaelcrepus.appcache.PendingItemAnimator.EmptyAnimatorListener
    public void onAnimationStart(View view) {
        PendingItemAnimator pendingItemAnimator = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder.oldHolder;
        if (pendingItemAnimator == null) {
            throw null;
        }
    }

    @Override // nc.renaelcrepus.appcache.PendingItemAnimator.EmptyAnimatorListener
    public void onAnimationEnd(View view) {
        this.animator.setListener(null);
        // Puts the view back at rest so it shows normally when it is bound again.
        ViewCompat.setAlpha(view, 1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.adapter.dispatchChangeFinished(this.holder.oldHolder, true);
        this.adapter.changedHolders.remove(this.holder.oldHolder);
        // Runs after the removal, so the animator no longer counts this holder as running.
        PendingItemAnimator.dispatchIfFinished(this.adapter);
    }
}
