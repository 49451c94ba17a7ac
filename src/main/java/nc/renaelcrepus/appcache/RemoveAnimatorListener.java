/*
 * Listens to one ViewPropertyAnimator for a RecyclerView item and reports completion to its
 * PendingItemAnimator. On cancel it resets to 0 only the translation axes whose delta is nonzero.
 * On end it detaches itself, dispatches the finished holder, drops the holder from movedHolders
 * and asks the owner to dispatch if all animations have finished.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;
    public final int translateXDelta;
    public final int translateYDelta;
    public final PendingItemAnimator owner;

    public RemoveAnimatorListener(PendingItemAnimator owner, RecyclerView.ViewHolder viewHolder, int translateXDelta, View view, int translateYDelta, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.translateXDelta = translateXDelta;
        this.itemView = view;
        this.translateYDelta = translateYDelta;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (owner == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel puts the view back at its laid-out position, and onAnimationEnd still follows,
        // because the animator calls it after a cancel.
        if (translateXDelta != 0) {
            itemView.setTranslationX(0.0F);
        }
        if (translateYDelta != 0) {
            itemView.setTranslationY(0.0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops this instance from getting callbacks when the view's
        // animator is reused.
        this.animator.setListener(null);
        owner.dispatchAnimationFinished(viewHolder);
        owner.movedHolders.remove(viewHolder);
        // Runs last, after this holder has left movedHolders, so the owner's finished check no
        // longer counts it.
        PendingItemAnimator.dispatchIfFinished(owner);
    }
}
