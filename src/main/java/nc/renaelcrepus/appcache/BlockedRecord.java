package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * An app the CPU scan found heating the CPU, listed on CpuDetailActivity. It is chosen for cooling while its
 * package name (key) is in BlockedRegistry.blockedNumbers; a tap on the row chooses it or leaves it out.
 * ThreeStateView state 0: chosen, 1: not chosen.
 */
public final class BlockedRecord extends AbstractRecyclerItem<BlockedRecord.ItemViewHolder> {
    public final String key;
    public final ItemRecord itemRecord;

    public BlockedRecord(ItemRecord itemRecord) {
        this.key = itemRecord.name;
        this.itemRecord = itemRecord;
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
        holder.iconView.setImageDrawable(AppLabelProvider.instance.getIcon(key));
        holder.nameView.setText(AppLabelProvider.instance.getPackageLabel(key));
        holder.checkView.setState(BlockedRegistry.blockedNumbers.contains(key) ? 0 : 1);
        holder.itemView.setOnClickListener(view -> onClick(this, adapter));
        holder.checkboxContainer.setOnClickListener(view -> onClick(this, adapter));
    }

    /** Chooses the app or leaves it out, and redraws the list (the header shows how many are chosen). */
    public static final void onClick(BlockedRecord record, ItemAdapter<?> adapter) {
        BlockedRegistry.setBlocked(record.key, !BlockedRegistry.blockedNumbers.contains(record.key));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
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
