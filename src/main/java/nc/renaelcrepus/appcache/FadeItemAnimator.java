package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeItemAnimator extends ItemAnimator {
    @Override
    public boolean canAnimateRemove(RecyclerView.ViewHolder holder) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        holder.itemView.setAlpha(0f);
        return true;
    }

    @Override
    public void animateAdd(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ViewAnimator animation = ViewAnimators.animate(holder.itemView);
        animation.alpha(1f);
        animation.setDuration(addDuration);
        animation.setInterpolator(interpolator);
        ItemAnimator.AddEndListener listener = new ItemAnimator.AddEndListener(holder);
        View view = animation.viewRef.get();
        if (view != null) {
            animation.bindListener(view, listener);
        }
        animation.start();
    }

    @Override
    public void animateRemove(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ViewAnimator animation = ViewAnimators.animate(holder.itemView);
        animation.alpha(0f);
        animation.setDuration(removeDuration);
        animation.setInterpolator(interpolator);
        ItemAnimator.RemoveEndListener listener = new ItemAnimator.RemoveEndListener(holder);
        View view = animation.viewRef.get();
        if (view != null) {
            animation.bindListener(view, listener);
        }
        animation.start();
    }
}
