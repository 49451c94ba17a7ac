/*
 * Shows one installed app with its icon, label and a tick box, and flips whether it is in the game
 * boost on a click. Binding draws the item's added flag as ThreeStateView state 0 or 1; onClick
 * changes the flag, stores it through ShellConfig and redraws the box, in that order.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import com.oh.app.R;

import java.util.List;

/**
 * An installed app on the game boost's add page; ticking it adds it to the games, unticking takes it out.
 * ThreeStateView state 0: added, 1: not added.
 */
public final class GameItem extends AbstractRecyclerItem<AdviceAppItem.ItemViewHolder> {
    public final String packageName;
    public boolean added;

    public GameItem(String packageName, boolean added) {
        this.packageName = packageName;
        this.added = added;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_speed_app;
    }

    @Override
    public AdviceAppItem.ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new AdviceAppItem.ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, AdviceAppItem.ItemViewHolder holder, int position, List<Object> payloads) {
        holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(packageName));
        holder.nameView.setText(AppLabelProvider.instance.getPackageLabel(packageName));
        // Redraws from this item's own flag, so a recycled holder shows this app's state and not
        // the last bound app's.
        holder.checkView.setState(added ? 0 : 1);
        // The row and the tick box share one handler, so tapping either toggles once.
        holder.itemView.setOnClickListener(view -> onClick(this, holder));
        holder.checkboxContainer.setOnClickListener(view -> onClick(this, holder));
    }

    public static final void onClick(GameItem item, AdviceAppItem.ItemViewHolder holder) {
        item.added = !item.added;
        ShellConfig.INSTANCE.setGameAdded(item.packageName, item.added);
        holder.checkView.setState(item.added ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
