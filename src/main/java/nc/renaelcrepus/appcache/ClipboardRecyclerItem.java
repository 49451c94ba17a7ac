/*
 * A recycler row for one clipboard history entry. bindViewHolder fills in the content and the
 * formatted time, draws the selection state and wires two clicks. A click on the state view flips
 * `selected` and calls selectionChanged so the owner can react. A click on the row passes this
 * item to clickListener. The bound holder is kept in viewHolder so the owner can reach the shown
 * row.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * An entry of the clipboard history: its text and time, and a box that selects it for cleaning (then the header
 * is updated); a click on the row opens the entry.
 */
public final class ClipboardRecyclerItem extends AbstractRecyclerItem<RecyclerView.ViewHolder> {
    public final ClipboardItemInfo info;
    public final Supplier<Unit> selectionChanged;
    public final ValueTransform<ClipboardRecyclerItem, Unit> clickListener;
    /**
     * Only the state view's click changes this; it lives on the item, so a rebound or recycled row
     * redraws the same choice.
     */
    public boolean selected;
    /** The row's holder while it is shown, for the remove animation. */
    public RecyclerView.ViewHolder viewHolder;

    public ClipboardRecyclerItem(ClipboardItemInfo info, Supplier<Unit> selectionChanged,
                                 ValueTransform<ClipboardRecyclerItem, Unit> clickListener) {
        this.info = info;
        this.selectionChanged = selectionChanged;
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.clipboard_history_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ClipboardViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ClipboardViewHolder viewHolder = (ClipboardViewHolder) holder;
        this.viewHolder = viewHolder;
        viewHolder.contentLabel.setText(info.html);
        viewHolder.timeLabel.setText(Notifier.INSTANCE.formatTime(info.timestamp));
        // State 0 is drawn for a selected entry and 1 for an unselected one; the toggle below uses
        // the same mapping.
        viewHolder.stateView.setState(selected ? 0 : 1);
        viewHolder.stateView.setOnClickListener(v -> {
            selected = !selected;
            viewHolder.stateView.setState(selected ? 0 : 1);
            // Runs after the flip and the redraw, so the listener already sees the new value of
            // selected.
            selectionChanged.get();
        });
        viewHolder.itemView.setOnClickListener(v -> clickListener.transform(this));
    }

    /**
     * Identity equality keeps two items for the same entry distinct. hashCode uses info, so equal
     * items still share a hash.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    public static final class ClipboardViewHolder extends BaseViewHolder {
        public final TextView contentLabel;
        public final TextView timeLabel;
        public final ThreeStateView stateView;

        public ClipboardViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.contentLabel = view.findViewById(R.id.contentLabel);
            this.timeLabel = view.findViewById(R.id.timeLabel);
            this.stateView = view.findViewById(R.id.three_state_view);
        }
    }
}
