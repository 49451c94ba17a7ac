package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * An installed app on the game boost's add page; ticking it adds it to the games, unticking takes it out.
 * ThreeStateView state 0: added, 1: not added.
 */
public final class GameItem extends AbstractRecyclerItem<GameItem.ItemViewHolder> {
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
    public ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(packageName));
        holder.nameView.setText(AppLabelProvider.instance.getPackageLabel(packageName));
        holder.checkView.setState(added ? 0 : 1);
        holder.itemView.setOnClickListener(view -> onClick(this, holder));
        holder.checkboxContainer.setOnClickListener(view -> onClick(this, holder));
    }

    public static final void onClick(GameItem item, ItemViewHolder holder) {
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
