/*
 * A RecyclerView row for one blocked-call record. The adapter asks it for its layout, creates a
 * BlockedViewHolder that finds four views by id, and then binds the item. Binding shows a title,
 * the number and a date string formatted once at construction. It also sets a selection state
 * taken from the mutable selected flag.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BlockedHistoryItem extends AbstractRecyclerItem {
    /**
     * Read only when bindViewHolder runs, so toggling it has no visible effect until the row is
     * rebound.
     */
    public boolean selected;
    public final BlockedData.Item item;
    /**
     * Formatted once from item.time, taken as epoch milliseconds by Date; a later change to
     * item.time is not reflected.
     */
    @SuppressLint("SimpleDateFormat")
    public final String dateText;

    public BlockedHistoryItem(BlockedData.Item item) {
        super();
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        dateText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.item.time));
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_blocked_history_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlockedHistoryItem.BlockedViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BlockedHistoryItem.BlockedViewHolder viewHolder = (BlockedHistoryItem.BlockedViewHolder) holder;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView titleLabel = viewHolder.titleLabel;
        // TextUtils.isEmpty treats null and "" alike, so a missing name falls back to the number.
        CharSequence text = TextUtils.isEmpty(item.name) ? item.number : item.name;
        titleLabel.setText(text);
        // The subtitle is always the number, so an unnamed entry shows the number on both lines.
        viewHolder.subtitleLabel.setText(item.number);
        viewHolder.dateLabel.setText(dateText);
        // selected ^ true is !selected, so state 1 means not selected and 0 means selected.
        viewHolder.stateView.setState(selected ^ true ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items wrapping the same BlockedData.Item are still
        // different rows.
        return this == other;
    }

    @Override
    public int hashCode() {
        // All instances share one hash code; this agrees with identity equals, but every item
        // falls in the same bucket of a hash-based collection.
        return BlockedHistoryItem.class.hashCode();
    }

    public static final class BlockedViewHolder extends BaseViewHolder {
        public final ThreeStateView stateView;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final TextView dateLabel;

        public BlockedViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each of the four lookups is checked for null before its cast, so the layout must
            // contain all four ids.
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.subtitle_label);
            Preconditions.requireNotNullMessage(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView)findViewById2;
            View findViewById3 = view.findViewById(R.id.date_label);
            Preconditions.requireNotNullMessage(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = (TextView)findViewById3;
            View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.requireNotNullMessage(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView)threeStateView;
        }
    }
}
