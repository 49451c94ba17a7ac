/*
 * A header row in the Wi-Fi security list that owns the detail rows beneath it and the expanded
 * flag behind them; binding sets only its arrow. Each bind draws the arrow and installs a row
 * click that goes through toggleArrow. toggleArrow runs the holder's tap handling first and then
 * redraws the arrow from the item's flag, so the picture matches the state the tap leaves.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class WifiSecurityNetworkDetailHeader extends AbstractRecyclerItem implements ExpandableGroup {
    public final List<WifiSecurityDetailItem> items = new ArrayList<>();
    /**
     * Starts true, so the first bind shows the down arrow.
     */
    public boolean expanded = true;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        ExpandableHeaderViewHolder expandableHeaderViewHolder = (ExpandableHeaderViewHolder) holder;
        // The holder and payloads are checked before any view is touched.
        Preconditions.requireNotNullParameter(expandableHeaderViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Expanded maps to svg_arrow_down and collapsed to svg_arrow_up.
        expandableHeaderViewHolder.arrowImageView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // Each bind replaces the listener, so a recycled holder acts on the item it is bound to
        // now.
        expandableHeaderViewHolder.itemView.setOnClickListener(clicked -> toggleArrow(expandableHeaderViewHolder, this, clicked));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ExpandableHeaderViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality keeps two headers apart even when their contents match.
        return this == other;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_network_detail;
    }

    @Override
    public List<WifiSecurityDetailItem> getItems() {
        return this.items;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Finds arrowImageView once per holder, and every later bind reuses the stored view.
     */
    public static final class ExpandableHeaderViewHolder extends DraggableViewHolder {
        public final AppCompatImageView arrowImageView;

        public ExpandableHeaderViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView arrowView = view.findViewById(R.id.arrowImageView);
            Preconditions.requireNotNullMessage(arrowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = arrowView;
        }
    }

    /**
     * Order matters: handleTap runs before the arrow is read, so the arrow reflects the flag after
     * the tap, not before it.
     */
    public static final void toggleArrow(ExpandableHeaderViewHolder expandableHeaderViewHolder, WifiSecurityNetworkDetailHeader expandableHeaderItem, View view) {
        Preconditions.requireNotNullParameter(expandableHeaderViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(expandableHeaderItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        expandableHeaderViewHolder.handleTap();
        expandableHeaderViewHolder.arrowImageView.setImageResource(expandableHeaderItem.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }
}
