package nc.renaelcrepus.appcache;

import android.view.View;

import com.oh.app.R;

import java.util.List;

/**
 * An app the CPU scan found heating the CPU, listed on CpuDetailActivity. It is chosen for cooling while its
 * package name (key) is in BlockedRegistry.blockedNumbers; a tap on the row chooses it or leaves it out.
 * ThreeStateView state 0: chosen, 1: not chosen.
 */
public final class BlockedRecord extends AbstractRecyclerItem<AdviceAppItem.ItemViewHolder> {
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
    public AdviceAppItem.ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new AdviceAppItem.ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, AdviceAppItem.ItemViewHolder holder, int position, List<Object> payloads) {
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
}
