/*
 * A header row for an expandable recycler list. It keeps the device rows beneath it and the
 * expanded flag that the ExpandableGroup methods read and write. Binding fills the title from a
 * formatted string resource using deviceCount, draws the arrow and puts a click listener on the
 * whole row. The click runs the holder's tap handling and then redraws the arrow from the flag, so
 * the picture follows whatever state the tap leaves.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi security details: the header of the devices on the network, with their count; a tap folds or unfolds
 * them.
 */
public final class WifiSecurityDeviceHeader extends AbstractRecyclerItem implements ExpandableGroup {
    public final int deviceCount;
    public final List<WifiSecurityDeviceItem> items = new ArrayList<>();
    /**
     * Starts true, so a new header first shows the down arrow.
     */
    public boolean expanded = true;

    public WifiSecurityDeviceHeader(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_device;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public List<WifiSecurityDeviceItem> getItems() {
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

    @Override
    public boolean equals(Object other) {
        // Identity equality keeps two headers with the same count as distinct list items.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The count is the format argument; for example, deviceCount 3 is passed as 3 to
        // wifi_security_devices.
        holder.titleView.setText(holder.titleView.getResources().getString(R.string.wifi_security_devices,
                this.deviceCount));
        // Expanded maps to svg_arrow_down and collapsed to svg_arrow_up.
        holder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // The arrow is read again after handleTap instead of being flipped here, so it matches the
        // flag as the tap left it.
        holder.itemView.setOnClickListener(view -> {
            holder.handleTap();
            holder.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        });
    }

    public static final class HeaderViewHolder extends DraggableViewHolder {
        public final TextView titleView;
        public final AppCompatImageView arrowView;

        public HeaderViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            this.titleView = itemView.findViewById(R.id.titleLabel);
            this.arrowView = itemView.findViewById(R.id.arrowImageView);
        }
    }
}
