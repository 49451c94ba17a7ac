/*
 * Finishes a RecyclerView item's fade-out. When the fade ends, the listener detaches itself, puts
 * the view back to full opacity and reports the holder as finished. It then drops the holder from
 * the owner's running removals and asks the owner to check whether every animation is done.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class HolderFadeOutListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator animator;

    public final View itemView;

    public final RecyclerView.ViewHolder holder;

    public final PendingItemAnimator owner;

    public HolderFadeOutListener(PendingItemAnimator owner, RecyclerView.ViewHolder holder,
                                 ViewPropertyAnimator animator, View view) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.itemView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first because the same ViewPropertyAnimator serves the view's later animations,
        // which would otherwise call this listener again.
        this.animator.setListener(null);
        // A recycled holder is rebound and shown again, so it must not keep the faded alpha.
        this.itemView.setAlpha(1.0f);

        this.owner.dispatchAnimationFinished(this.holder);
        this.owner.removeAnimations.remove(this.holder);
        PendingItemAnimator.dispatchIfFinished(this.owner);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.owner == null) {
            throw null;
        }
    }
}
