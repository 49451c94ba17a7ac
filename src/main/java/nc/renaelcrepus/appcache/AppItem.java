/*
 * A checkable list row: AppItem holds a key, title, size, icon and check state, AppInfoViewHolder
 * finds the row's child views, and bindViewHolder copies the item's fields into them. When no icon
 * is set yet, binding hands a LoadIconTask to BackgroundTasks.runAsync and shows whatever icon is
 * currently set. Tapping the checkbox area goes through onCheckClicked, which flips checked,
 * redraws the three-state view and calls the item's listener. bindStatus reapplies the icon and
 * title, but only while the item is not locked.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class AppItem extends AbstractRecyclerItem {

    /**
     * key is final and set once. title, size, icon and the flags are public and mutable, and all
     * of them feed hashCode.
     */
    public final String key;
    public String title;
    public final Handler handler;
    public final Context context;
    public long size;
    /**
     * Optional; while it is null, check changes are not reported.
     */
    public ValueChangedListener listener;
    public Drawable icon;
    /**
     * While true, bindStatus leaves the icon and title views untouched.
     */
    public boolean locked;
    /**
     * Toggled by onCheckClicked and read by bindViewHolder to choose the three-state view's state.
     */
    public boolean checked;

    public static final class AppInfoViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        /**
         * Looks up each of the five child views by id, requires each to be non-null, then casts
         * it. A layout missing any of these ids fails here, when the holder is created, not later
         * at bind time.
         */
        public AppInfoViewHolder(View containerView, ItemAdapter<?> itemAdapter) {
            super(containerView, itemAdapter, false);
            Preconditions.requireNotNullParameter(
                    containerView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewById =
                    containerView.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(
                    viewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) viewById;
            View viewById2 =
                    containerView.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(
                    viewById2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) viewById2;
            View viewById3 =
                    containerView.findViewById(R.id.subtitle_label);
            Preconditions.requireNotNullMessage(
                    viewById3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) viewById3;
            View viewById4 =
                    containerView.findViewById(R.id.three_state_view);
            Preconditions.requireNotNullMessage(
                    viewById4,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) viewById4;
            View viewById5 =
                    containerView.findViewById(R.id.checkbox_container);
            Preconditions.requireNotNullMessage(
                    viewById5,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) viewById5;
        }
    }

    /**
     * Updates stateView right away so the row shows the tap without a rebind. The listener is
     * called after the flip, so it sees the new value.
     */
    public static final void onCheckClicked(AppItem appInfoItem, AppInfoViewHolder appInfoViewHolder, View view) {
        Preconditions.requireNotNullParameter(
                appInfoItem,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(
                appInfoViewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfoItem.checked = !appInfoItem.checked;
        // State 0 shows the item as checked, 1 as unchecked.
        appInfoViewHolder.stateView.setState(appInfoItem.checked ? 0 : 1);
        ValueChangedListener listener = appInfoItem.listener;
        if (listener != null) {
            listener.onValueChanged();
        }
    }

    /**
     * Example: with locked true, a newly set icon is not pushed to the icon view by this call.
     */
    public static final void bindStatus(AppItem appInfoItem, AppInfoViewHolder appInfoViewHolder) {
        Preconditions.requireNotNullParameter(
                appInfoItem,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(
                appInfoViewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!appInfoItem.locked) {
            appInfoViewHolder.iconView.setImageDrawable(appInfoItem.icon);
            appInfoViewHolder.titleView.setText(appInfoItem.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(
                view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppInfoViewHolder(view, itemAdapter);
    }

    /**
     * Fills every view from this item's fields on each bind, so a recycled holder does not keep
     * the previous item's text, icon or state. payload must be non-null but is not otherwise read.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payload) {
        AppInfoViewHolder appInfoViewHolder = (AppInfoViewHolder) holder;
        Preconditions.requireNotNullParameter(appInfoViewHolder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payload,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfoViewHolder.titleView.setText(this.title);
        // A size of zero or less clears the subtitle: size 0 shows empty text, while a positive
        // size is formatted by FileSizeFormatter.
        if (this.size > 0) {
            appInfoViewHolder.subtitleView.setText(
                    FileSizeFormatter.INSTANCE.format(this.size, true));
        } else {
            appInfoViewHolder.subtitleView.setText("");
        }
        // The icon view is set below even while icon is still null, which clears any icon left
        // over from a recycled row.
        if (this.icon == null) {
            BackgroundTasks.runAsync(new LoadIconTask(this, appInfoViewHolder));
        }
        appInfoViewHolder.iconView.setImageDrawable(this.icon);
        appInfoViewHolder.stateView.setState(this.checked ? 0 : 1);
        // A new listener is installed on each bind, capturing this item and holder, so after
        // recycling the click acts on the item bound most recently.
        appInfoViewHolder.checkboxContainer.setOnClickListener(view -> onCheckClicked(this, appInfoViewHolder, view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_app_info_item;
    }

    /**
     * Identity equality: two items with the same key and title are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    /**
     * Folds handler, checked, icon, listener, size, title, key and context into one value using
     * hashCombine and factors of 31. Because checked, icon, listener, size and title are mutable,
     * the hash changes when they change, so an item must not be mutated while it is a key in a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return this.handler.hashCode()
                + ((Boolean.hashCode(this.checked)
                + (((this.icon != null ? this.icon.hashCode() : 0)
                + (((this.listener == null ? 0 : this.listener.hashCode())
                + ((Long.hashCode(this.size) + StringBuilders.hashCombine(this.title, StringBuilders.hashCombine(this.key, this.context.hashCode() * 31, 31), 31)) * 31)) * 31)) * 31)) * 31);
    }

    public AppItem(Context context, String key, String title, long size) {
        super();
        Preconditions.requireNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(key,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = key;
        this.title = title;
        this.size = size;
        // The no-argument Handler constructor binds to the calling thread's Looper, so an AppItem
        // must be built on a thread that has one.
        this.handler = new Handler();
    }
}
