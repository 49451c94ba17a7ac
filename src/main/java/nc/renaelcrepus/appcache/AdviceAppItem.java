/*
 * Binds one row of the battery saver's app list: icon and label come from AppLabelProvider by
 * package name, and the tick is kept on the item, so a rebound holder draws the item's flag and
 * not the view's last state. A tap on the row or on its checkbox area flips the flag and then
 * calls the callback, which is left to redraw the page.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * A running app on the battery saver's list, under the section of its type (0: drains the battery, 1: on the
 * allowed list). A tap ticks or unticks it for stopping; the callback then refreshes the page.
 * ThreeStateView state 0: ticked, 1: not ticked.
 */
public final class AdviceAppItem extends AbstractRecyclerItem<AdviceAppItem.ItemViewHolder> {
    public final int type;
    public final Context context;
    public final String packageName;
    /**
     * Changed only by onClick; the next bind draws the new value.
     */
    public boolean checked;
    /**
     * Called after each toggle; whatever it returns is ignored.
     */
    public final Supplier<Unit> callback;

    public AdviceAppItem(int type, Context context, String packageName, boolean checked, Supplier<Unit> callback) {
        this.type = type;
        this.context = context;
        this.packageName = packageName;
        this.checked = checked;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_speed_app;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(packageName));
        holder.nameView.setText(AppLabelProvider.instance.getPackageLabel(packageName));
        holder.checkView.setState(checked ? 0 : 1);
        // Listeners are set again on every bind so a recycled holder acts on the item now bound to
        // it rather than an earlier one.
        holder.itemView.setOnClickListener(view -> onClick(this));
        holder.checkboxContainer.setOnClickListener(view -> onClick(this));
    }

    /**
     * The flag is flipped before the callback runs, so a page refresh already sees the new state:
     * checked false becomes true, then the page redraws with the row ticked.
     */
    public static final void onClick(AdviceAppItem item) {
        item.checked = !item.checked;
        item.callback.get();
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality; hashing by package name stays consistent with it, since an item
        // always has the same name as itself.
        return this == o;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    public static final class ItemViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView nameView;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;

        public ItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.appIconImageView);
            nameView = view.findViewById(R.id.appNameLabel);
            checkView = view.findViewById(R.id.threeStateView);
            checkboxContainer = view.findViewById(R.id.checkboxContainer);
        }
    }
}
