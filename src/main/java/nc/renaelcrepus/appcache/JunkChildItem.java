/*
 * Keeps the junk files of one row, shows their summed size with a title and a three-state box, and
 * flips the row between selected and not selected when the box is tapped. A tap updates the box at
 * once and then tells the parent JunkAppGroup, if one is set, so that the totals above it can
 * follow.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk row under an app of the junk list: one kind of junk of the app, with the files found for it.
 * state 0: selected, 1: not selected.
 */
public final class JunkChildItem extends AbstractRecyclerItem<JunkChildItem.ItemViewHolder> {
    public final Context context;
    public final String title;
    /**
     * Filled through addChild; getSize adds up their file sizes on each call, so no total is
     * stored.
     */
    public final List<JunkFileItem> children = new ArrayList<>();
    public int state;
    public JunkAppGroup parent;

    public JunkChildItem(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public final void addChild(JunkFileItem item) {
        children.add(item);
    }

    /**
     * For example, files of 100 and 250 bytes give 350; a row with no files gives 0.
     */
    public final long getSize() {
        long size = 0L;
        for (JunkFileItem item : children) {
            size += item.junkInfo.fileSize;
        }
        return size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.junk_clean_child_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(title);
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.format(getSize(), true));
        holder.checkView.setState(state);
        // The listener is set again on each bind, so a recycled holder acts on the item bound
        // last.
        holder.checkboxContainer.setOnClickListener(view -> onCheckClick(this, holder));
    }

    /**
     * Any state other than 0 becomes 0, and 0 becomes 1; the box is set from the new state
     * directly, without rebinding the row.
     */
    public static final void onCheckClick(JunkChildItem item, ItemViewHolder holder) {
        item.state = item.state == 0 ? 1 : 0;
        holder.checkView.setState(item.state);
        // parent stays null until something assigns it, and then the notice is skipped.
        if (item.parent != null) {
            item.parent.onStateChanged();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two rows with the same title and files stay distinct items for the
        // adapter.
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class ItemViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;

        public ItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            checkView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
