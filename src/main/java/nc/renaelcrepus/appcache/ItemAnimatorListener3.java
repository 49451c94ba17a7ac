package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorListener3 extends ItemAnimator.AnimationListenerAdapter {
    @Override
    public void onAnimationEnd(View view) {
        this.animator.setListener(null);
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        this.adapter.dispatchFinished(this.holder.holder);
        this.adapter.pendingAnimations.remove(this.holder.holder);
        ItemAnimator.dispatchFinishedWhenDone(this.adapter);
    }

    public ItemAnimatorListener3(ItemAnimator itemAnimator, ItemAnimator.ItemHolderInfo holderInfo, ViewAnimator viewAnimator) {
        super(null);
        this.adapter = itemAnimator;
        this.holder = holderInfo;
        this.animator = viewAnimator;
    }

    @Override
    public void onAnimationStart(View view) {
        ItemAnimator adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder.holder;
        if (adapter == null) {
            throw null;
        }
    }

    public final ItemAnimator adapter;
    public final ItemAnimator.ItemHolderInfo holder;
    public final ViewAnimator animator;
}
