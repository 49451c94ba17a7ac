/*
 * Renders a header row whose three-state view mirrors how many entries of the shared
 * BlockedRegistry are selected, and whose checkbox area selects or clears all of them at once.
 * Selection lives in the static BlockedRegistry.blockedNumbers collection, and its size is
 * compared with BlockedRegistry.records. toggleAll rewrites that collection, reports the new count
 * to the optional countListener and asks the adapter to rebind, which runs bindViewHolder again so
 * the state view catches up.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class CpuDetailCategoryItem extends AbstractRecyclerItem {
    /**
     * Holds the two child views, looked up once when the row is created; each lookup fails at once
     * through the precondition if the layout lacks that id.
     */
    public static final class ViewHolder extends BaseViewHolder {

        public final FrameLayout checkboxContainer;
        public final ThreeStateView stateView;

        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);

            ThreeStateView threeStateView = view.findViewById(R.id.threeStateView);
            Preconditions.requireNotNullMessage(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = threeStateView;

            FrameLayout checkboxContainer = view.findViewById(R.id.checkboxContainer);
            Preconditions.requireNotNullMessage(checkboxContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = checkboxContainer;
        }
    }

    // Selects every record, or clears the selection when all records are already selected.
    public static final void toggleAll(ItemAdapter itemAdapter, View view) {
        // Equal sizes mean every record is selected, so a tap clears them; with no records both
        // sizes are zero, the empty selection is cleared again and the listener still gets 0.
        // Example: with 3 records and 1 selected, the else branch clears and re-adds all 3 keys,
        // so the listener receives 3.
        if (BlockedRegistry.blockedNumbers.size() == BlockedRegistry.records.size()) {
            BlockedRegistry.blockedNumbers.clear();
            ValueTransform<? super Integer, Unit> listener = BlockedRegistry.countListener;
            if (listener != null) {
                listener.transform(BlockedRegistry.blockedNumbers.size());
            }
        } else {
            BlockedRegistry.blockedNumbers.clear();
            for (BlockedRecord record : BlockedRegistry.records) {
                BlockedRegistry.blockedNumbers.add(record.key);
            }
            ValueTransform<? super Integer, Unit> listener = BlockedRegistry.countListener;
            if (listener != null) {
                listener.transform(BlockedRegistry.blockedNumbers.size());
            }
        }
        // Rebinding every bound row, this header included, is what refreshes the state view from
        // the changed selection.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holderBase, int position, List list) {
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewHolder viewHolder = (ViewHolder) holderBase;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Maps the selected count to a view state: none selected gives 1, some but not all gives
        // 2, and all gives 0; for example, 2 of 5 selected gives 2.
        int size = BlockedRegistry.blockedNumbers.size();
        if (size == 0) {
            viewHolder.stateView.setState(1);
        } else if (size != BlockedRegistry.records.size()) {
            viewHolder.stateView.setState(2);
        } else {
            viewHolder.stateView.setState(0);
        }

        // The listener is set again on each bind, replacing the previous one, and captures the
        // adapter passed to this bind.
        viewHolder.checkboxContainer.setOnClickListener(view -> toggleAll(itemAdapter, view));

    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so two distinct instances never count as the same item.
        return (this == other);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 17;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_layout_cpu_detail_category;
    }
}
