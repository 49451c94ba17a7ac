package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener4 extends ItemAnimator.ItemAnimatorBase {
    public final ViewPropertyAnimatorCompat animator;
    public final ItemAnimator.ItemHolderInfo holder;
    public final View itemView;
    public final ItemAnimator animation;

    public ItemAnimatorListener4(ItemAnimator animation,
                                 ItemAnimator.ItemHolderInfo holder,
                                 ViewPropertyAnimatorCompat animator, View itemView) {
        super(null);
        this.animation = animation;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(View view) {
        this.animator.setListener(null);
        this.itemView.setAlpha(1.0f);
        this.itemView.setTranslationX(0.0f);
        this.itemView.setTranslationY(0.0f);
        this.animation.dispatchAnimationFinished(this.holder.viewHolder);
        this.animation.pendingRemovals.remove(this.holder.viewHolder);
        ItemAnimator.dispatchFinishedWhenDone(this.animation);
    }

    @Override
    public void onAnimationStart(View view) {
        ItemAnimator animation = this.animation;
        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
        if (animation == null) {
            throw null;
        }
    }
}
