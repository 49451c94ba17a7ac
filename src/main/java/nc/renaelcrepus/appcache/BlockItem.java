/*
 * Binds one black-list entry into its row view and forwards the row's two taps to whatever
 * listener is set at tap time; rows are recycled holders, so each bind replaces the click
 * handlers.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * A number on the call assistant's black list: its name (the number when it has none) and number; a click calls
 * it, the delete button takes it off the list. The block list fragment listens.
 */
public final class BlockItem extends AbstractRecyclerItem {

    public interface BlockItemListener {
        void onItemClick(BlockItem item);

        void onItemDelete(BlockItem item);
    }

    public final String name;
    public final String number;
    /**
     * Left null until set; taps while it is null do nothing, and the click lambdas read it when
     * tapped, so setting it after binding still takes effect.
     */
    public BlockItemListener listener;

    public BlockItem(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_block_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new BlockViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BlockViewHolder viewHolder = (BlockViewHolder) holder;
        // An empty or null name falls back to the number, e.g. name "" and number "555" shows
        // "555" on both lines.
        viewHolder.titleLabel.setText(TextUtils.isEmpty(name) ? number : name);
        viewHolder.subtitleLabel.setText(number);
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this);
            }
        });
        viewHolder.deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelete(this);
            }
        });
    }

    /**
     * Equality is by identity, so two items with the same number stay distinct rows; hashing by
     * number keeps equal items hashing alike but needs a non-null number.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    public static final class BlockViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ImageView deleteButton;

        public BlockViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.subtitleLabel = view.findViewById(R.id.subtitle_label);
            this.deleteButton = view.findViewById(R.id.delete_button);
        }
    }
}
