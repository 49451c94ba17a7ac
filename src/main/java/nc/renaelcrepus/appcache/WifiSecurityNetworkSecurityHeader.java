/*
 * A header row in the Wi-Fi security list that holds the security rows shown under it and whether
 * they are unfolded. It answers the ExpandableGroup calls from those two fields. Its holder caches
 * the arrow view. Each bind draws the arrow from the flag and routes the row click to toggle,
 * which lets the holder handle the tap and then redraws the arrow from the item's flag.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class WifiSecurityNetworkSecurityHeader extends AbstractRecyclerItem implements ExpandableGroup {
    
    public final List<WifiSecurityItem> items;
    public boolean expanded;

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_network_security;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
    
    /**
     * A new header starts with no rows and unfolded.
     */
    public WifiSecurityNetworkSecurityHeader() {
        this.items = new ArrayList<>();
        this.expanded = true;
    }

    @Override
    public boolean equals(final Object other) {
        // Compared by identity only; no field takes part.
        return this == other;
    }

    @Override
    public final List<WifiSecurityItem> getItems() {
        return this.items;
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ArrowViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ArrowViewHolder holder = (ArrowViewHolder) viewHolder;
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unfolded shows svg_arrow_down, folded shows svg_arrow_up.
        holder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // The listener captures both this header and the holder, and it is set again on every
        // bind.
        holder.itemView.setOnClickListener(view -> toggle(holder, this, view));
    }

    public static final class ArrowViewHolder extends DraggableViewHolder {

        public final AppCompatImageView arrowView;

        public ArrowViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View view = itemView.findViewById(R.id.arrowImageView);
            Preconditions.requireNotNullMessage(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast fails if the layout's arrowImageView is not an AppCompatImageView.
            this.arrowView = (AppCompatImageView) view;
        }

    }
    
    public static final void toggle(final ArrowViewHolder holder, final WifiSecurityNetworkSecurityHeader item, View view) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Redrawing after handleTap means the arrow shows the flag's value once the tap has been
        // handled.
        holder.handleTap();
        holder.arrowView.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);

    }

}
