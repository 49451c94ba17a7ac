/*
 * Chains a second animation onto an item in a permission list. When the first animator ends, it
 * slides the holder's item view out to the left over 500 ms. It then runs a SlideOutEndAction with
 * the stored callback and delegate.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import kotlin.jvm.functions.Function1;

public final class PermissionItemSlideOutListener implements Animator.AnimatorListener {
    public final AppItemViewHolder holder;
    public final Function1 callback;
    public final DangerousItemDelegate delegate;

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.holder.itemView);
        // Moving left by the view's full width places it just past the left edge of where it sat.
        animator.translationX(-((float)this.holder.itemView.getWidth()));
        animator.setDuration(500L);
        animator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        // The callback and delegate reach only this end action, so they act after the item has
        // slid out.
        animator.withEndAction((Runnable)(new SlideOutEndAction(this.callback, delegate)));
        animator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public PermissionItemSlideOutListener(AppItemViewHolder holder, Function1 callback, DangerousItemDelegate delegate) {
        this.holder = holder;
        this.callback = callback;
        this.delegate = delegate;
    }
}
