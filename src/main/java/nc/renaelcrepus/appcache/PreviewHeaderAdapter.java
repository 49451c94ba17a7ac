/*
 * Group header row for a collapsible list of selectable items, showing a title, a total size and a
 * three-state selection control. Items join through addItem, which also grows totalSize. Binding
 * counts the selected items to choose the control's state and the size colour, and wires two click
 * handlers. The state handler rewrites every item's selected flag, refreshes the adapter and then
 * runs the callback. The arrow handler relies on the holder's handleTap and then redraws the arrow
 * and bottom divider from expanded.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewHeaderAdapter<T extends SelectableItem> extends AbstractRecyclerItem implements ExpandableGroup {

    /**
     * Items of this group; adding them straight to this list skips the totalSize update that
     * addItem performs.
     */
    public final List<T> items;
    public final String title;
    public boolean expanded;
    /**
     * Sum of the sizes of every item added through addItem, selected or not; this is the value
     * shown in the size label.
     */
    public long totalSize;
    /**
     * Run after a state click has changed the selection; its return value is ignored.
     */
    public final Supplier<Unit> callback;

    public PreviewHeaderAdapter(String title, Supplier<Unit> callback) {
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps totalSize in step with the list, for example adding items of 300 and 700 bytes gives
     * 1000.
     */
    public final void addItem(T item) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(item);
        totalSize += item.size;
    }

    /**
     * Recomputed on each call rather than cached, so it follows selection changes made anywhere;
     * an empty group, or one with nothing selected, gives 0.
     */
    public final long getTotalSelectedSize() {
        long size = 0L;
        for (T file : this.items) {
            if (file.selected) {
                size += file.size;
            }
        }
        return size;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_preview_header;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // Toggles the group's expansion and updates the arrow and the bottom divider.
    public static final void onArrowClicked(HeaderViewHolder header, PreviewHeaderAdapter group, View view) {
        Preconditions.requireNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The arrow and divider below are read from group.expanded after handleTap, so they show
        // whatever state handleTap leaves.
        header.handleTap();
        header.arrowView.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        if (group.expanded) {
            header.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            header.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    // Selects all items when none is selected, otherwise clears the selection.
    public static final void onStateClicked(HeaderViewHolder header, PreviewHeaderAdapter group, ItemAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(header, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State 0 marks every item selected and any other state clears them all.
        if (header.stateView.getState() == 0) {
            Iterator iterator = group.items.iterator();
            while (iterator.hasNext()) {
                ((SelectableItem) iterator.next()).selected = true;
            }
        } else {
            Iterator iterator = group.items.iterator();
            while (iterator.hasNext()) {
                ((SelectableItem) iterator.next()).selected = false;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Runs after the flags and the adapter refresh, so the callback sees the new selection.
        group.callback.get();
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast assumes the holder came from createViewHolder of this class.
        HeaderViewHolder header = (HeaderViewHolder) holder;
        header.titleView.setText(title);
        TextView textView = header.sizeView;
        FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
        // Shows the size of the whole group, not of the selected part.
        textView.setText(formatter.format(totalSize, true));
        int selectedCount = 0;
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            SelectableItem file = it.next();
            if (file.selected) {
                selectedCount++;
            }
        }
        // The state follows the selection: none selected gives 1, some gives 2, all gives 0; with
        // 3 items, 1 selected gives 2 and 3 selected gives 0.
        if (selectedCount == 0) {
            header.stateView.setState(1);
            header.sizeView.setTextColor(DensityUtils.getColor(R.color.black_light_54_transparent));
        } else {
            header.stateView.setState(1 <= selectedCount && selectedCount < items.size() ? 2 : 0);
            header.sizeView.setTextColor(DensityUtils.getColor(R.color.primary_green));
        }
        // Listeners are set again on each bind so they capture this group and the current adapter
        // when holders are recycled.
        header.stateView.setOnClickListener(v -> onStateClicked(header, this, adapter, v));
        header.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        header.itemView.setOnClickListener(v -> onArrowClicked(header, this, v));
        if (expanded) {
            header.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            header.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(itemView, adapter);
    }

    /**
     * Holds the five header views, looked up once when the holder is created.
     */
    public static final class HeaderViewHolder extends DraggableViewHolder {
        public final TextView sizeView;
        public final View bottomLine;
        public final AppCompatImageView arrowView;
        public final TextView titleView;
        public final ThreeStateLargeView stateView;

        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Each lookup is checked before the cast, so a layout missing one of these ids fails
            // here instead of later during binding.
            View findViewById = view.findViewById(R.id.timeTitle);
            Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(com.oh.app.common.R.id.sizeLabel);
            Preconditions.requireNotNullMessage(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(com.oh.app.common.R.id.threeStateView);
            Preconditions.requireNotNullMessage(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateLargeView) findViewById3;
            View findViewById4 = view.findViewById(com.oh.app.common.R.id.arrowImageView);
            Preconditions.requireNotNullMessage(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) findViewById4;
            View findViewById5 = view.findViewById(com.oh.app.common.R.id.bottomLine);
            Preconditions.requireNotNullMessage(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById5;
        }
    }
}
