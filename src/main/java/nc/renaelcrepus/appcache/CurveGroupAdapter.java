/*
 * Models one collapsible group header in a RecyclerView list of app items. It holds the group's
 * items, their summed size and an expanded flag. addItem and removeItem keep totalLength and each
 * item's bottom-line flag in step with the list. addItem also points each item's callback at the
 * group's changeCallback, so one listener hears changes from both the header checkbox and any
 * item. On bind, the header shows the title, the formatted total size, a three-state check derived
 * from the items, and an arrow chosen from expanded.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CurveGroupAdapter extends AbstractRecyclerItem implements ExpandableGroup {

    /**
     * Items in insertion order; going through addItem and removeItem is what keeps totalLength and
     * the bottom-line flags matching this list.
     */
    public final List<AppManagerItem> items;
    public final String title;
    public ValueChangedListener changeCallback;
    /**
     * Running sum of item sizes: for example, adding items of 1024 and 2048 bytes gives 3072, and
     * removing the first leaves 2048.
     */
    public long totalLength;
    public boolean expanded = false;
    /**
     * When true, bind sets the top spacer to GONE so the header sits without its gap.
     */
    public boolean hidden;
    public final Context context;

    public final void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<AppManagerItem> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_apk_info_head;
    }

    /**
     * Reads the state the view currently shows rather than calling getCheckState. An empty group
     * does nothing, not even firing the callback.
     */
    public static final void onCheckboxClicked(final CurveGroupAdapter adapter, final CurveViewHolder holder, final View view) {
        if (!adapter.items.isEmpty()) {
            // A fully checked group (state 0) gets unchecked, any other state checks every item
            final boolean checked = 0 != holder.threeStateView.getState();
            final Iterator<AppManagerItem> iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                iterator.next().checked = checked;
            }
            final ValueChangedListener changeCallback = adapter.changeCallback;
            if (changeCallback != null) {
                changeCallback.onValueChanged();
            }
        }
    }

    public static final void onArrowClicked(final CurveViewHolder holder, final CurveGroupAdapter adapter, final View view) {
        // The arrow is picked from expanded after handleTap returns, so it reflects whatever state
        // that call leaves.
        holder.handleTap();
        if (adapter.expanded) {
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
        } else {
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
        }
    }

    // Only the last item of the group hides its bottom line
    public final void updateSelection() {
        Iterator<AppManagerItem> iterator = this.items.iterator();
        // Ends holding the last item, or null for an empty list, in which case nothing is flagged.
        AppManagerItem next = null;
        while (iterator.hasNext()) {
            next = iterator.next();
            // Every flag is reset first so an item that was last before an add shows its line
            // again.
            next.hideBottomLine = false;
        }
        if (next != null) {
            next.hideBottomLine = true;
        }
    }

    // 0 = all items checked, 1 = none checked, 2 = some checked
    public final int getCheckState() {
        int n = 0;
        final Iterator<AppManagerItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().checked) {
                ++n;
            }
        }
        // Example: three items with two checked gives n = 2, which is neither 0 nor 3, so the
        // result is 2. An empty group returns 1.
        if (n == 0) {
            return 1;
        }
        if (n != this.items.size()) {
            return 2;
        }
        return 0;
    }

    public final void removeItem(final AppManagerItem item) {
        // Size is subtracted only when the item was actually in the list, so removing an absent
        // item leaves totalLength alone; the bottom-line flags are recomputed either way.
        if (this.items.remove(item)) {
            this.totalLength -= item.size;
        }
        this.updateSelection();
    }

    public final void addItem(final AppManagerItem item) {
        // There is no duplicate check, so adding the same item twice counts its size twice.
        this.items.add(item);
        this.totalLength += item.size;
        this.updateSelection();
        // Replaces any callback the item had. changeCallback is read at call time, so a listener
        // set after the add still receives the events.
        item.callback = new ValueChangedListener() {
            @Override
            public void onValueChanged() {
                final ValueChangedListener changeCallback = CurveGroupAdapter.this.changeCallback;
                if (changeCallback != null) {
                    changeCallback.onValueChanged();
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final ItemAdapter mAdapter) {
        return new CurveViewHolder(view, mAdapter);
    }

    @Override
    public void bindViewHolderWithPayloads(final ItemAdapter itemAdapter, final RecyclerView.ViewHolder recyclerViewHolder, final int n, final List list) {
        final CurveViewHolder curveViewHolder = (CurveViewHolder) recyclerViewHolder;
        int visibility;
        if (this.hidden) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            visibility = 8;
        } else {
            visibility = 0;
        }
        curveViewHolder.spaceView.setVisibility(visibility);
        curveViewHolder.titleLabel.setText(this.title);
        curveViewHolder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(this.totalLength, true));
        // Recomputed from the items on every bind, so the header follows item-level changes once
        // it is rebound.
        curveViewHolder.threeStateView.setState(this.getCheckState());
        // Listeners are reattached on each bind because holders are recycled; each lambda captures
        // this group and this holder.
        curveViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClicked(this, curveViewHolder, view));
        if (this.expanded) {
            curveViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
        } else {
            curveViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
        }
        curveViewHolder.itemView.setOnClickListener(view -> onArrowClicked(curveViewHolder, this, view));
    }

    public CurveGroupAdapter(final Context context, final String title) {
        super();
        this.context = context;
        this.title = title;
        this.items = new ArrayList<AppManagerItem>();
    }

    @Override
    public boolean equals(final Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Combines items, context, title, totalLength and changeCallback with multiplier 31; a
        // null callback contributes 0.
        int hashCode;
        if (this.changeCallback == null) {
            hashCode = 0;
        } else {
            hashCode = this.changeCallback.hashCode();
        }
        return ((this.items.hashCode() + (this.context.hashCode() * 31 + this.title.hashCode()) * 31) * 31 + Long.hashCode(this.totalLength)) * 31 + hashCode;
    }

    /**
     * Looks up the header's child views by id once, when the holder is created.
     */
    public final class CurveViewHolder extends DraggableViewHolder {
        public final View spaceView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final AppCompatImageView arrowImage;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public CurveViewHolder(final View view, final ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            this.spaceView = view.findViewById(R.id.top_space_view);
            final View viewById2 = view.findViewById(R.id.title_label);
            this.titleLabel = (TextView) viewById2;
            final View viewById3 = view.findViewById(R.id.size_label);
            // Each cast requires the layout to hold that widget type at that id, otherwise
            // construction throws ClassCastException.
            this.sizeLabel = (TextView) viewById3;
            final View viewById4 = view.findViewById(R.id.arrow_image_view);
            this.arrowImage = (AppCompatImageView) viewById4;
            final View viewById5 = view.findViewById(R.id.three_state_view);
            this.threeStateView = (ThreeStateView) viewById5;
            final View viewById6 = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) viewById6;
        }
    }
}
