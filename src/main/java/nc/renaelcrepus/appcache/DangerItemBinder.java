/*
 * A recycler row drawn in one of two states, chosen by the safe flag at bind time: a danger state
 * with a visible process button, or a safe state with a visible check mark. bindViewHolder keeps
 * the holder it binds. playSlideOutAnimation later uses that holder to crossfade the button out
 * and the check mark in over 500 ms, with PrivacyItemSlideOutListener attached to the animator.
 * Clicking the process button sets confirmed and opens the app lock through the stored activity.
 * The static handleCancel and handleConfirm helpers dismiss that activity's dialog.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.eeb.moc.ColorExtractor;

import java.util.List;

public final class DangerItemBinder extends AbstractRecyclerItem {
    public final Function1<AbstractRecyclerItem<?>, Unit> callback;
    public Dialog dialog;
    /**
     * This is the holder from the latest bindViewHolder call. It stays null until the first bind,
     * and while it is null playSlideOutAnimation does nothing.
     */
    public AppItemViewHolder holder;
    /**
     * Only onConfirmClick sets this flag, and nothing in this class sets it back to false.
     */
    public boolean confirmed;
    /**
     * This flag picks which of the two layouts bindViewHolder draws. AnimationEndRunnable sets it
     * to true.
     */
    public boolean safe;
    public final BaseDialogActivity item;
    public boolean selected;

    @Override public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppItemViewHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_dangerous;
    }

    /**
     * The safe argument sets the starting display state. Both activity and callback must be
     * non-null.
     */
    public DangerItemBinder(BaseDialogActivity activity, boolean safe, Function1<? super AbstractRecyclerItem<?>, Unit> callback) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = activity;
        this.safe = safe;
        this.callback = (Function1<AbstractRecyclerItem<?>, Unit>) callback;
    }

    public final void playSlideOutAnimation(final Function1<? super AbstractRecyclerItem<?>, Unit> onFinished) {
        // The field is read once here, so the listeners keep animating the holder that was current
        // at start even if a later bind replaces the field.
        final AppItemViewHolder appItemViewHolder = this.holder;
        if (appItemViewHolder != null) {
            // 0..1 fades out the button, 1..2 fades in the check mark.
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0f, 2.0f);
            valueAnimatorOfFloat.setDuration(500L);
            // One easing curve covers the whole 0 to 2 range, so the two halves of the crossfade
            // do not each get their own curve.
            valueAnimatorOfFloat.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    DangerItemBinder.updateCrossfade(appItemViewHolder, valueAnimator);
                }
            };
            valueAnimatorOfFloat.addUpdateListener(animatorUpdateListener);
            Preconditions.requireNotNullMessage(valueAnimatorOfFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This listener receives the holder, this binder and onFinished, so the
            // end-of-animation handling lives in the listener and not in this method.
            valueAnimatorOfFloat.addListener(new PrivacyItemSlideOutListener(appItemViewHolder, this, onFinished));
            valueAnimatorOfFloat.start();
        }
    }

    /**
     * Maps the animated value onto two alphas. At 0.25 the button alpha is 0.75. At 1.5 the button
     * is held at 0 and the check mark is at 0.5. The check mark is not touched while the value is
     * at or below 1, so until then it keeps the alpha that bind gave it.
     */
    public static final void updateCrossfade(AppItemViewHolder appItemViewHolder, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float fFloatValue = ((Float) animatedValue).floatValue();
            if (fFloatValue <= 1.0f) {
                appItemViewHolder.processButton.setAlpha(1.0f - fFloatValue);
                return;
            } else {
                // The button is forced to 0 here so that a frame which skips past 1 cannot leave
                // it partly visible.
                appItemViewHolder.processButton.setAlpha(0.0f);
                appItemViewHolder.checkMarkView.setAlpha(fFloatValue - 1);
                return;
            }
        }
        // This line is reached only when the animator reports a null animated value.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AppItemViewHolder appItemViewHolder2 = (AppItemViewHolder) viewHolder;
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(appItemViewHolder2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder is stored for playSlideOutAnimation. Binding again moves the reference to the
        // new holder.
        this.holder = appItemViewHolder2;
        if (!this.safe) {
            // The count is the literal 6. String.valueOf(6) has length 1, so the styled range is 0
            // to 1 and covers that one digit.
            StringBuilder builder = new StringBuilder().append(6);
            SpannableString spannableString = new SpannableString(StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder));
            DensityUtils.styleRange(spannableString, 0, String.valueOf(6).length());
            appItemViewHolder2.titleView.setText(spannableString);
            appItemViewHolder2.subTitleView.setVisibility(View.VISIBLE);
            appItemViewHolder2.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appItemViewHolder2.processButton.setVisibility(View.VISIBLE);
            appItemViewHolder2.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The check mark starts fully hidden so the slide-out animation can fade it in from 0.
            appItemViewHolder2.checkMarkView.setAlpha(0.0f);
            appItemViewHolder2.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy_dangous);
        } else {
            // In this branch decoded text comes before the 6, so the styled range is 7 to 8: 7
            // plus the one digit.
            StringBuilder builder2 = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(6);
            SpannableString spannableString2 = new SpannableString(StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder2));
            DensityUtils.styleRange(spannableString2, 7, String.valueOf(6).length() + 7);
            appItemViewHolder2.titleView.setText(spannableString2);
            appItemViewHolder2.subTitleView.setVisibility(View.INVISIBLE);
            appItemViewHolder2.processButton.setVisibility(View.INVISIBLE);
            // A row that is already safe shows its check mark at full alpha straight away, with no
            // animation.
            appItemViewHolder2.checkMarkView.setAlpha(1.0f);
            appItemViewHolder2.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy);
        }
        // The click listener is attached in both branches, including safe rows, where the button
        // is invisible.
        appItemViewHolder2.processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DangerItemBinder.onConfirmClick(DangerItemBinder.this, view);
            }
        });
    }

    /**
     * The confirmed flag is set before the app lock is opened through the binder's stored
     * activity, and the event is logged afterwards.
     */
    public static final void onConfirmClick(DangerItemBinder dangerItemBinder, View view) {
        Preconditions.requireNotNullParameter(dangerItemBinder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dangerItemBinder.confirmed = true;
        ColorExtractor.openAppLock(dangerItemBinder.item);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The dialog is dismissed first and the supplier runs after that, so the supplier sees the
     * dialog already closed.
     */
    public static final void handleCancel(BaseDialogActivity baseDialogActivity, Function0<?> supplier, View view) {
        Preconditions.requireNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(supplier, StringDecoder.decode(new byte[]{}, new byte[]{}));
        baseDialogActivity.dismissDialog();
        supplier.invoke();
    }

    /**
     * The app lock is opened before the dialog is dismissed, which is the reverse of
     * handleCancel's order of dismissing first.
     */
    public static final void handleConfirm(BaseDialogActivity baseDialogActivity, View view) {
        Preconditions.requireNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ColorExtractor.openAppLock(baseDialogActivity);
        baseDialogActivity.dismissDialog();
    }

    /**
     * Equality is by identity, so two binders built with the same activity and state still count
     * as different items.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
