/*
 * A recycler list row for one scan finding, keyed by its type string. bindViewHolder picks the
 * title, subtitle, icon and button state from the type and the safe flag. Pressing the button
 * applies the preference that goes with the type through CleanPrefs. It then plays a 500 ms
 * animation that fades the button out and the check mark in. The animator also gets a
 * DangerousItemSlideOutListener with the holder and this item. The stored onDismiss callback is
 * what DismissRunnable invokes. The holder saved at bind time is what the animation draws on.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.R;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DangerousItem extends AbstractRecyclerItem {
    /**
     * For types that honour it, true shows the resolved look: button hidden and check mark
     * visible.
     */
    public final boolean safe;
    public final Function1<AbstractRecyclerItem<?>, Unit> onDismiss;
    /**
     * Compared against fixed strings in bindViewHolder and onItemClick to choose text, icon and
     * the click action.
     */
    public final String type;
    /**
     * Last bound view holder; null until the first bind, and startSlideAnimation does nothing
     * while it is null.
     */
    public AppItemViewHolder holder;

    public DangerousItem(String str, boolean z, Function1<? super AbstractRecyclerItem<?>, Unit> valueTransform) {
        Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.type = str;
        this.safe = z;
        // Unchecked cast that widens the wildcard type so the callback can be invoked with this
        // item.
        this.onDismiss = (Function1<AbstractRecyclerItem<?>, Unit>) (Function1) valueTransform;
    }

    /**
     * Each matching type turns on its own CleanPrefs setting and logs. A type that matches neither
     * string skips straight to the animation.
     */
    public static final void onItemClick(DangerousItem dangerousItem, View view) {
        Preconditions.requireNotNullParameter(dangerousItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = dangerousItem.type;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanPrefs.setAutoCleanEnabled(true);
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanPrefs.setEnabled(true);
            TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        dangerousItem.startSlideAnimation();
    }

    /**
     * The animated value runs from 0 to 2. Example: 0.5 sets the button alpha to 0.5. 1.5 sets the
     * button to 0 and the check mark to 0.5. A null animated value throws.
     */
    public static final void applyAnimationFrame(AppItemViewHolder appItemViewHolder, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            Float f = (Float) animatedValue;
            // First half fades the button out, second half fades the check mark in
            if (((float) f) <= 1.0f) {
                appItemViewHolder.processButton.setAlpha(1.0f - f);
                return;
            } else {
                appItemViewHolder.processButton.setAlpha(0.0f);
                appItemViewHolder.checkMarkView.setAlpha(((float) f) - 1.0f);
                return;
            }
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void startSlideAnimation() {
        AppItemViewHolder appItemViewHolder = this.holder;
        if (appItemViewHolder != null) {
            // The 0 to 2 range gives each half of the animation to one view, so the button and
            // check mark never fade at the same time.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 2.0f);
            ofFloat.setDuration(500L);
            // Cubic Bezier with control points (0.4, 0) and (0.2, 1), an ease-in-out curve over
            // the 500 ms.
            ofFloat.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            ofFloat.addUpdateListener(animator -> applyAnimationFrame(appItemViewHolder, animator));
            Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ofFloat.addListener(new DangerousItemSlideOutListener(appItemViewHolder, this));
            ofFloat.start();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppItemViewHolder(view, itemAdapter);
    }

    /**
     * Two items are equal only when they are the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return false;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Kept so a later button press can animate this row's views.
        this.holder = appItemViewHolder;
        String str = this.type;
        // The switch on hashCode narrows the case, and equals confirms it, since different strings
        // can share a hash. A type that matches no case leaves the recycled views as the previous
        // bind set them.
        switch (str.hashCode()) {
            case -1338600255:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                // Resolved state hides the button and shows the check mark fully. The other branch
                // shows the button and sets the check mark to alpha 0, so the animation can fade
                // it in.
                if (this.safe) {
                    appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    appItemViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.processButton.setVisibility(View.INVISIBLE);
                    appItemViewHolder.checkMarkView.setAlpha(1.0f);
                    appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
                    break;
                }
                appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.subTitleView.setVisibility(View.VISIBLE);
                appItemViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.processButton.setVisibility(View.VISIBLE);
                appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.checkMarkView.setAlpha(0.0f);
                appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous);
                break;
            // This type ignores safe and always shows the resolved look. The subtitle is the
            // installed-app count followed by a fixed suffix, and its visibility is left
            // unchanged.
            case 962221:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.subTitleView.setText(AppLabelProvider.instance.getInstalledApps().size()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.processButton.setVisibility(View.INVISIBLE);
                appItemViewHolder.checkMarkView.setAlpha(1.0f);
                appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_virus);
                break;
            case 868670910:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                if (this.safe) {
                    appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    appItemViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.processButton.setVisibility(View.INVISIBLE);
                    appItemViewHolder.checkMarkView.setAlpha(1.0f);
                    appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history);
                    break;
                }
                appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.subTitleView.setVisibility(View.VISIBLE);
                appItemViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.processButton.setVisibility(View.VISIBLE);
                appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.checkMarkView.setAlpha(0.0f);
                appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous);
                break;
            // This type ignores safe and always shows the action button with the check mark
            // hidden.
            case 937170626:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.subTitleView.setVisibility(View.VISIBLE);
                appItemViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.processButton.setVisibility(View.VISIBLE);
                appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appItemViewHolder.checkMarkView.setAlpha(0.0f);
                appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_save_battery_screen_dangous);
                break;
            default:
                break;
        }
        // Set again on every bind so the listener always targets the item now bound to this
        // holder.
        appItemViewHolder.processButton.setOnClickListener(view -> onItemClick(this, view));
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this row, whose views AppItemViewHolder holds.
        return R.layout.item_antivirus_dangerous;
    }
}
