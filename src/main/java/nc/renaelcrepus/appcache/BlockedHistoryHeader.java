/*
 * Renders one date heading row in the blocked-call history list and acts as an expandable group
 * over the entries beneath it. The adapter takes the layout id, has createViewHolder wrap the
 * inflated view in a HeaderViewHolder that looks up the date label once, then calls bindViewHolder
 * to write the title into it. Expansion is a plain mutable flag that starts true, and getItems
 * returns the subItems list itself, so callers change the group's entries directly on it.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截历史分组头（负责渲染日期行）。
 */
public final class BlockedHistoryHeader extends AbstractRecyclerItem implements ExpandableGroup {

    public final String title;
    public final ArrayList<BlockedHistoryItem> subItems = new ArrayList<>();
    public boolean expanded = true;

    public BlockedHistoryHeader(String title) {
        super();
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_blocked_history_head;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder was made by this item's createViewHolder; any other holder
        // type throws ClassCastException.
        HeaderViewHolder header = (HeaderViewHolder) holder;
        Preconditions.requireNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        header.dateLabel.setText(title);
    }

    @Override // nc.renaelcrepus.appcache.ExpandableGroup
    public boolean isExpanded() {
        return expanded;
    }

    @Override // nc.renaelcrepus.appcache.ExpandableGroup
    public void setExpanded(boolean value) {
        this.expanded = value;
    }

    @Override // nc.renaelcrepus.appcache.ExpandableGroup
    public List<BlockedHistoryItem> getItems() {
        return subItems;
    }

    @Override // nc.renaelcrepus.appcache.ExpandableGroup
    public int getItemCount() {
        return 0;
    }

    @Override // nc.renaelcrepus.appcache.ExpandableGroup
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two headers with the same title are still distinct items.
        return this == other;
    }

    @Override
    public int hashCode() {
        // All headers share one hash code, which agrees with identity equals because equal objects
        // are the same instance.
        return BlockedHistoryHeader.class.hashCode();
    }

    public static final class HeaderViewHolder extends DraggableViewHolder {

        public final TextView dateLabel;

        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must contain date_label as a TextView: a missing id fails the null check
            // and another view type fails the cast.
            View findViewById = view.findViewById(R.id.date_label);
            Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = (TextView) findViewById;
        }
    }
}
