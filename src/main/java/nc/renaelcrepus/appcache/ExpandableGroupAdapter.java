/*
 * Represents one collapsible group row of junk categories in a RecyclerView list. It owns the
 * category items, sums their byte sizes, and binds a header showing the total size, the title, an
 * expand arrow and a three-state select-all box. Binding derives every visual from the items and
 * from the expanded and checkboxMode flags, so callers change those and rebind. A tap on the
 * select-all box sets every item's selected flag and then notifies the registered
 * DataChangeListener. A tap on the row goes through the holder's tap handling and redraws the
 * arrow from expanded.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableGroupAdapter extends AbstractRecyclerItem implements ExpandableGroup, AdapterItem {

    public final Context context;
    public final String title;
    public final List<JunkCategoryItem> items;
    /**
     * Picks the arrow image in binding and after a row tap: down when true, up when false.
     */
    public boolean expanded;
    /**
     * May be null; select-all then changes the items without notifying anyone.
     */
    public DataChangeListener selectionListener;
    /**
     * Starts true, which makes binding show only the progress bar and hide the size, arrow and
     * checkbox; setting it false reveals them.
     */
    public boolean checkboxMode;

    public final class GroupViewHolder extends DraggableViewHolder {

        public TextView sizeLabel;
        public TextView subtitleLabel;
        public AppCompatImageView arrowImageView;
        public ThreeStateView threeStateView;
        public ViewGroup checkboxContainer;
        public final ProgressBar progressBar;

        /**
         * Each child is looked up by id and cast. A view of the wrong type throws
         * ClassCastException here, and a missing id leaves its field null.
         */
        public GroupViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            View sizeView = itemView.findViewById(R.id.size_label);
            sizeLabel = (TextView) sizeView;
            View subtitleView = itemView.findViewById(R.id.subtitle_label);
            subtitleLabel = (TextView) subtitleView;
            View arrowView = itemView.findViewById(R.id.arrow_image_view);
            arrowImageView = (AppCompatImageView) arrowView;
            View stateView = itemView.findViewById(R.id.three_state_view);
            threeStateView = (ThreeStateView) stateView;
            View containerView = itemView.findViewById(R.id.checkbox_container);
            checkboxContainer = (ViewGroup) containerView;
            View progressView = itemView.findViewById(R.id.scan_progress_bar);
            progressBar = (ProgressBar) progressView;
        }
    }

    public ExpandableGroupAdapter(final Context context, final String title) {
        this.context = context;
        this.title = title;
        this.items = new ArrayList<>();
        this.checkboxMode = true;
    }

    @Override
    public List<JunkCategoryItem> getItems() {
        return this.items;
    }

    public final void setListener(final DataChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Adds up every item's size whatever its selection; an empty group gives 0, which binding
     * treats as the empty-group case.
     */
    public final long getTotalSize() {
        long total = 0;
        for (final JunkCategoryItem item : this.items) {
            total += item.sizeBytes;
        }
        return total;
    }

    /**
     * Same sum, but only over selected items. For example, sizes 10, 20 and 30 with the first two
     * selected give 30.
     */
    public final long getSelectedSize() {
        long total = 0;
        for (final JunkCategoryItem item : this.items) {
            if (item.selected) total += item.sizeBytes;
        }
        return total;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_home_clean_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new GroupViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        final GroupViewHolder viewHolder = (GroupViewHolder) holder;
        viewHolder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(getTotalSize(), true));
        viewHolder.subtitleLabel.setText(title);
        viewHolder.arrowImageView.setImageResource(expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        // An empty group gets a muted size colour and a hidden arrow. If it is open, the holder's
        // tap handling is invoked, the same path a user tap on the row takes.
        if (getTotalSize() == 0L) {
            viewHolder.sizeLabel.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
            viewHolder.arrowImageView.setVisibility(View.INVISIBLE);
            if (expanded) viewHolder.handleTap();
        } else {
            viewHolder.sizeLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
        }
        ThreeStateView threeStateView = viewHolder.threeStateView;
        // Counts selected items for the tri-state box. With 3 items and 2 selected the state is 2;
        // an empty list matches count == 0 first and shows 1.
        int count = 0;
        for (JunkCategoryItem item : items) {
            if (item.selected) count++;
        }
        // 1: nothing selected, 0: everything selected, 2: partly selected
        threeStateView.setState(count == 0 ? 1 :
                               count == items.size() ? 0 :
                               2);

        // Runs after the size-based branch, so its visibility settings for the size label and
        // arrow override the ones above.
        if (this.checkboxMode) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.sizeLabel.setVisibility(View.INVISIBLE);
            viewHolder.arrowImageView.setVisibility(View.INVISIBLE);
            viewHolder.checkboxContainer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.sizeLabel.setVisibility(View.VISIBLE);
            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
            viewHolder.checkboxContainer.setVisibility(View.VISIBLE);
        }
        // Listeners are reassigned on every bind so the lambdas capture the holder currently in
        // use.
        viewHolder.checkboxContainer.setOnClickListener(view -> onSelectAllClick(this, viewHolder, view));
        viewHolder.itemView.setOnClickListener(view -> onArrowClick(viewHolder, this, view));
    }

    // Orders items by size, largest first
    public static final int compareBySize(JunkCategoryItem first, JunkCategoryItem second) {
        return Long.compare(second.sizeBytes, first.sizeBytes);
    }

    public static final void onSelectAllClick(ExpandableGroupAdapter self, GroupViewHolder holder, View v) {
        // An empty group ignores the tap and sends no change notification.
        if (self.items.isEmpty()) return;
        // Only a fully selected group (state 0) clears every item; a partial or empty selection
        // selects all. For example, 1 of 3 selected shows state 2, so a tap selects all three. The
        // box is only redrawn when the row is bound again.
        boolean newState = holder.threeStateView.getState() != 0;
        for (JunkCategoryItem item : self.items) {
            item.selected = newState;
        }
        if (self.selectionListener != null) self.selectionListener.onDataChanged();
    }

    public static final void onArrowClick(GroupViewHolder holder, ExpandableGroupAdapter self, View v) {
        // The arrow is read from expanded after handleTap returns, so it reflects whatever that
        // call does to the flag.
        holder.handleTap();
        holder.arrowImageView.setImageResource(self.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Mixes the context, the listener (0 when null), expanded and the item list with the usual
        // multiply-by-31 scheme, so the value moves whenever any of them changes.
        int result = this.context.hashCode();
        int listenerHash = 0;
        if (this.selectionListener != null) {
            listenerHash = this.selectionListener.hashCode();
        }
        return ((((result * 31) + listenerHash) * 31) + Boolean.hashCode(this.expanded)) * 31 + this.items.hashCode();
    }

    @Override
    public void release() {
    }
}
