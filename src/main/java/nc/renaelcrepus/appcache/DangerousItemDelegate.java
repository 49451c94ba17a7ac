/*
 * Drives one list row that asks the user for permissions. Binding fills the row and keeps its
 * holder. A button click sets permissionRequested and calls requestPermissionsAndRun with the
 * stored callback. When BlackListStore lists no outstanding permissions, the store is marked and a
 * 500 ms animation fades the button out and the check mark in, with a
 * PermissionItemSlideOutListener attached. Otherwise the missing permissions are requested from
 * the activity. The animation needs a bound holder, so a row that was never bound does nothing on
 * that path.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.R;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity.requestPermissions exists only from API 23, so lint's API check is suppressed for this
 * class.
 */
@SuppressLint("NewApi")
public final class DangerousItemDelegate extends AbstractRecyclerItem {

    public final BaseDialogActivity activity;
    /**
     * Only the constructor sets it in this class; SlideOutEndAction sets it true after the
     * slide-out callback has run.
     */
    public boolean slideDone;
    public final Function1<AbstractRecyclerItem<?>, Unit> callback;
    /**
     * Last holder bound; it is null until the first bind, and while null playSlideOutAnimation
     * does nothing.
     */
    public AppItemViewHolder boundHolder;
    public boolean permissionRequested;

    /**
     * Uses the application context, not the activity, and fails fast if it is not set; an empty
     * list from the store means nothing is left to grant.
     */
    public final boolean allPermissionsGranted() {
        BlackListStore store = BlackListStore.INSTANCE;
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ((ArrayList) store.getRequiredPermissions(context, true)).isEmpty();
    }

    public static final void onButtonClick(DangerousItemDelegate delegate, View view) {
        Preconditions.requireNotNullParameter(delegate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        delegate.permissionRequested = true;
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        delegate.requestPermissionsAndRun(delegate.callback);
    }

    public final void requestPermissionsAndRun(Function1<? super AbstractRecyclerItem<?>, Unit> callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request path below asks the store again, passing the activity and false instead of
        // the application context and true.
        if (this.allPermissionsGranted()) {
            BlackListStore store = BlackListStore.INSTANCE;
            store.setPermissionRequested(true);
            this.playSlideOutAnimation(callback);
        } else {
            Activity activity = this.activity;
            Object[] permissions = BlackListStore.INSTANCE.getRequiredPermissions(activity, false).toArray(new String[0]);
            if (permissions == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Request code 0; the outcome is delivered to the activity, and this method does
                // not run the callback on this path.
                activity.requestPermissions((String[]) permissions, 0);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (RecyclerView.ViewHolder)(new AppItemViewHolder(itemView, adapter));
    }

    @Override
    public void bindViewHolderWithPayloads(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        AppItemViewHolder boundHolder = (AppItemViewHolder)holder;
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(boundHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.boundHolder = boundHolder;
        boundHolder.titleView.setText((CharSequence)StringDecoder.decode(new byte[]{}, new byte[]{}));
        boundHolder.subTitleView.setVisibility(View.VISIBLE);
        boundHolder.subTitleView.setText((CharSequence)StringDecoder.decode(new byte[]{}, new byte[]{}));
        boundHolder.processButton.setVisibility(View.VISIBLE);
        boundHolder.processButton.setText((CharSequence)StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reset on every bind so a reused holder does not keep a check mark from an earlier
        // slide-out.
        boundHolder.checkMarkView.setAlpha(0.0F);
        boundHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_call_helper_assistant_dangers);
        // Replaced on every bind, so the listener always refers to this delegate.
        boundHolder.processButton.setOnClickListener(view -> onButtonClick(this, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public boolean equals(Object item) {
        // Identity equality; hashCode is not overridden either, so the two stay consistent.
        return this == item;
    }

    public static final void onAnimationUpdate(AppItemViewHolder holder, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // For example, 0.25 gives the button alpha 0.75, and 1.5 gives button alpha 0 and
            // check-mark alpha 0.5.
            float progress = (float)(Float)animatedValue;
            // 0..1 fades the button out, 1..2 fades the check mark in
            if (progress <= 1.0F) {
                holder.processButton.setAlpha(1.0F - progress);
            } else {
                holder.processButton.setAlpha(0.0F);
                holder.checkMarkView.setAlpha(progress - 1.0F);
            }

        }
    }

    public final void playSlideOutAnimation(Function1<? super AbstractRecyclerItem<?>, Unit> callback) {
        // Copied to a local so the update lambda keeps animating this holder even if a later bind
        // changes boundHolder.
        AppItemViewHolder holder = this.boundHolder;
        if (holder != null) {
            // The 0 to 2 range spans both halves handled in onAnimationUpdate.
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 2.0F});
            animator.setDuration(500L);
            animator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
            animator.addUpdateListener(update -> onAnimationUpdate(holder, update));
            Preconditions.requireNotNullMessage(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            animator.addListener(new PermissionItemSlideOutListener(holder, callback, this));
            animator.start();
        }

    }

    public DangerousItemDelegate(BaseDialogActivity activity, boolean slideDone, Function1<? super AbstractRecyclerItem<?>, Unit> callback) {
        super();
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.slideDone = slideDone;
        this.callback = (Function1) callback;
    }
}
