/*
 * Item animator on top of PendingItemAnimator that fades RecyclerView rows instead of moving them.
 * canAnimateAdd sets a new row's alpha to 0, then animateAddImpl raises it to 1 over the add
 * duration. animateRemoveImpl lowers alpha to 0 over the remove duration. Both share the base
 * class interpolator and attach a listener built for that holder.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeItemAnimator extends PendingItemAnimator {
    @Override
    public boolean canAnimateAdd(RecyclerView.ViewHolder holder) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Starting fully transparent keeps the row from showing at full opacity before its fade-in
        // begins; returning true accepts every add for animation.
        holder.itemView.setAlpha(0f);
        return true;
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        animation.alpha(1f);
        animation.setDuration(getAddDuration());
        animation.setInterpolator(interpolator);
        ImportRemoveListener listener = new ImportRemoveListener(holder);
        animation.setListener(listener);
        animation.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        animation.alpha(0f);
        animation.setDuration(getRemoveDuration());
        animation.setInterpolator(interpolator);
        PendingRemoveListener listener = new PendingRemoveListener(holder);
        animation.setListener(listener);
        animation.start();
    }
}
