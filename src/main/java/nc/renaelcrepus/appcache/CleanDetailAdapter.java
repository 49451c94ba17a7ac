/*
 * A group header row in the clean-detail list, with title, total size, a three-state checkbox and
 * an expand arrow. addItem collects child file-type items, adds up their sizes and passes each
 * child's content update on to the registered listener. The checkbox state is derived from the
 * children's selectionMode. Tapping the checkbox selects or clears every child. Tapping the row
 * toggles expansion through the holder and redraws the arrow and bottom line.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class CleanDetailAdapter extends AbstractRecyclerItem implements ExpandableGroup {
    public final Context context;
    public final String title;
    public final List<FileTypeItem> items;
    /**
     * Total of child file sizes. It grows only in addItem.
     */
    public long totalSize;
    public boolean expanded;
    public ContentUpdateListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_head_item;
    }

    @Override
    public List<FileTypeItem> getItems() {
        return this.items;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    /**
     * Looks up each child view once at construction, so binding does not search the view tree.
     */
    public final class ItemViewHolder extends DraggableViewHolder {
        public final AppCompatImageView arrowView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;
        public final View bottomLine;

        public ItemViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View it = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) it;
            View it2 = view.findViewById(R.id.size_label);
            Preconditions.requireNotNullMessage(it2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) it2;
            View it3 = view.findViewById(R.id.three_state_view);
            Preconditions.requireNotNullMessage(it3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkState = (ThreeStateView) it3;
            View it4 = view.findViewById(R.id.checkbox_container);
            Preconditions.requireNotNullMessage(it4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) it4;
            View it5 = view.findViewById(R.id.arrow_image_view);
            Preconditions.requireNotNullMessage(it5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) it5;
            View it6 = view.findViewById(R.id.bottom_line);
            Preconditions.requireNotNullMessage(it6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = it6;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolderWithPayloads(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        ItemViewHolder h = (ItemViewHolder) holder;
        Preconditions.requireNotNullParameter(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        h.titleView.setText(this.title);
        h.sizeView.setText(FileSizeFormatter.INSTANCE.format(this.totalSize, true));
        // A three-way compare of the total with zero. Only exactly zero shows the muted color; any
        // other total shows green.
        int textColor = (this.totalSize > 0 ? 1 : (this.totalSize == 0 ? 0 : -1)) == 0 ? ContextCompat.getColor(this.context, R.color.black_36_transparent) : ContextCompat.getColor(this.context, R.color.primary_green);
        h.sizeView.setTextColor(textColor);
        h.checkState.setState(getSelectionState());
        h.checkboxContainer.setOnClickListener(v -> onSelectAllClick(this, h, v));
        h.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        h.itemView.setOnClickListener(v -> toggleExpanded(h, this, v));
        // When expanded, the line is hidden but keeps its space (INVISIBLE); otherwise it is
        // VISIBLE.
        h.bottomLine.setVisibility(this.expanded ? 4 : 0);
    }

    public final void addItem(FileTypeItem fileTypeItem) {
        Preconditions.requireNotNullParameter(fileTypeItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(fileTypeItem);
        this.totalSize += fileTypeItem.fileTypeInfo.fileSize;
        // The relay reads this.listener when the child fires, so a listener set after addItem
        // still gets updates.
        fileTypeItem.onBind(new ContentUpdateListener() {
            @Override
            public void onContentUpdated() {
                ContentUpdateListener contentUpdateListener = CleanDetailAdapter.this.listener;
                if (contentUpdateListener != null) {
                    contentUpdateListener.onContentUpdated();
                }
            }
        });
    }

    public final void setListener(ContentUpdateListener contentUpdateListener) {
        this.listener = contentUpdateListener;
    }

    public final void sortItems() {
        // Orders children largest first.
        DensityUtils.sort(this.items, CleanDetailAdapter::compareBySize);
    }

    public CleanDetailAdapter(Context context, String title) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.items = new ArrayList();
    }

    // 1 when no item is selected, 0 when all are, 2 otherwise.
    public final int getSelectionState() {
        // Counts children whose selectionMode is 0. Example: with 3 items and 2 of them at 0, the
        // state is 2. An empty list gives 1.
        int selected = 0;
        for (FileTypeItem fileTypeItem : this.items) {
            if (fileTypeItem.selectionMode == 0) {
                selected++;
            }
        }
        if (selected == 0) {
            return 1;
        }
        return selected == this.items.size() ? 0 : 2;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public final void setAllItemsChecked(boolean z) {
        for (FileTypeItem fileTypeItem : this.items) {
            fileTypeItem.onCheckedChanged(z);
        }
    }

    // Sorts by size, largest first.
    public static final int compareBySize(FileTypeItem fileTypeItem, FileTypeItem fileTypeItem2) {
        // Long.compare avoids the overflow a subtraction of sizes could cause.
        return Long.compare(fileTypeItem2.fileTypeInfo.fileSize, fileTypeItem.fileTypeInfo.fileSize);
    }

    /**
     * Any state other than 0 selects all children and sets 0. State 0 clears them and sets 1. An
     * empty list does nothing. The listener is notified once, after all children are updated.
     */
    public static final void onSelectAllClick(CleanDetailAdapter adapter, ItemViewHolder viewHolder, View view) {
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!adapter.items.isEmpty()) {
            boolean selectAll = viewHolder.checkState.getState() != 0;
            viewHolder.checkState.setState(selectAll ? 0 : 1);
            for (FileTypeItem fileTypeItem : adapter.items) {
                fileTypeItem.onCheckedChanged(selectAll);
            }
            ContentUpdateListener contentUpdateListener = adapter.listener;
            if (contentUpdateListener != null) {
                contentUpdateListener.onContentUpdated();
            }
        }
    }

    public static final void toggleExpanded(ItemViewHolder viewHolder, CleanDetailAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.handleTap();
        // Reads the expanded flag after handleTap, so the arrow and line show the state that
        // handleTap left.
        viewHolder.arrowView.setImageResource(adapter.isExpanded() ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        viewHolder.bottomLine.setVisibility(adapter.isExpanded() ? 4 : 0);
    }

    public int hashCode() {
        // Combines the fields with multiplier 31. The value changes as items are added or
        // expansion toggles.
        int result = this.context.hashCode() * 31;
        int titleHash = StringBuilders.hashCombine(this.title, result, 31);
        int result1 = (this.items.hashCode() + titleHash) * 31;
        int result2 = (Long.hashCode(this.totalSize) + result1) * 31;
        int result3 = (Boolean.hashCode(this.expanded) + result2) * 31;
        ContentUpdateListener contentUpdateListener = this.listener;
        return result3 + (contentUpdateListener == null ? 0 : contentUpdateListener.hashCode());
    }

    public boolean equals(Object other) {
        // Equality is identity, so two headers with the same fields are still distinct.
        return this == other;
    }
}
