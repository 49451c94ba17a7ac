package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * The clipboard history's first row: a select-all box showing whether all (0), none (1) or some (2) entries are
 * selected. A click selects all, or clears the selection when all are selected, and reports the new state.
 */
public final class HeaderItem extends AbstractRecyclerItem {
    public int state = 1;
    public final ValueTransform<Integer, Unit> onToggle;

    public HeaderItem(ValueTransform<Integer, Unit> onToggle) {
        this.onToggle = onToggle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.clipboard_header_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.stateView.setState(state);
        viewHolder.itemView.setOnClickListener(v -> {
            state = state == 0 ? 1 : 0;
            viewHolder.stateView.setState(state);
            onToggle.transform(state);
        });
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return HeaderItem.class.hashCode();
    }

    public static final class HeaderViewHolder extends BaseViewHolder {
        public final ThreeStateView stateView;

        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.stateView = view.findViewById(R.id.three_state_view);
        }
    }
}
