/*
 * Shows one kind of junk as an expandable row holding JunkAppGroup children, and works out its
 * three-state box and its sizes from them. Selection changes travel upward: a child calls this
 * group's onStateChanged, since addChild makes the group the child's listener, and the group
 * passes the notice on to its stateListener. While state is 1 the row shows a progress bar, hides
 * its box and ignores taps. getSize counts every child, while getTotalSize counts only what is
 * selected.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of junk in the junk list (system cache, app junk, leftovers of removed apps, ad junk), with the apps it was
 * found for. state 1: still being scanned, 2: scanned, 0: listed.
 */
public final class JunkGroup extends AbstractRecyclerItem<JunkGroup.ItemViewHolder>
        implements ExpandableGroup<JunkGroup.ItemViewHolder, JunkAppGroup>, ItemStateListener {
    public final Context context;
    public final String title;
    public final int iconRes;
    public final List<JunkAppGroup> children = new ArrayList<>();
    public int state;
    public boolean selectable;
    public ItemStateListener stateListener;

    public JunkGroup(Context context, String title, int iconRes) {
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Children must be added here, not to the list directly, or their changes never reach the
     * group.
     */
    public final void addChild(JunkAppGroup child) {
        children.add(child);
        child.listener = this;
    }

    // 0 when every app is selected, 1 when none is (or there is none), 2 otherwise.
    public final int computeState() {
        // A child in state 2 counts as neither. For example, child states 0, 0, 2 give two
        // selected out of three, so 2; with no children both counts are 0, the first test fails,
        // and the result is 1.
        int selected = 0;
        int unselected = 0;
        for (JunkAppGroup child : children) {
            int childState = child.computeState();
            if (childState == 0) {
                selected++;
            } else if (childState == 1) {
                unselected++;
            }
        }
        if (selected == children.size() && selected > 0) {
            return 0;
        }
        return unselected == children.size() ? 1 : 2;
    }

    // The size of what is selected to clean.
    public final long getTotalSize() {
        long size = 0L;
        for (JunkAppGroup child : children) {
            // An app with storage info or junk infos counts all or nothing: its whole size when
            // its state is 0, else nothing. Any other app adds the size of each of its rows that
            // is in state 0.
            if (child.storageInfo != null || !child.junkInfos.isEmpty()) {
                if (child.computeState() == 0) {
                    size += child.totalSize();
                }
            } else {
                for (JunkChildItem item : child.children) {
                    if (item.state == 0) {
                        size += item.getSize();
                    }
                }
            }
        }
        return size;
    }

    public final long getSize() {
        long size = 0L;
        for (JunkAppGroup child : children) {
            size += child.totalSize();
        }
        return size;
    }

    @Override
    public List<JunkAppGroup> getItems() {
        return children;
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
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onStateChanged() {
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.junk_clean_group_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        // The label shows getSize, the size of every app whether selected or not.
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.format(getSize(), true));
        holder.progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        // The box shows only once scanning is over and the group is selectable.
        holder.checkboxContainer.setVisibility(state != 1 && selectable ? View.VISIBLE : View.GONE);
        // The box state is worked out from the children on each bind, not stored.
        holder.checkView.setState(computeState());
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        holder.checkboxContainer.setOnClickListener(view -> onCheckClick(this));
        holder.itemView.setOnClickListener(view -> {
            // While state is 1 a tap does nothing; otherwise the holder's handleTap handles it.
            if (state != 1) {
                holder.handleTap();
            }
        });
    }

    // Selects every app of the group unless all are selected already, then clears the selection.
    public static final void onCheckClick(JunkGroup group) {
        // For example, a partly selected group (state 2) gives true and every app is checked; only
        // a fully selected group gives false and is cleared.
        boolean check = group.computeState() != 0;
        for (JunkAppGroup child : group.children) {
            child.setChildrenChecked(check);
        }
        // Only the stateListener is told; this row's views are not refreshed here.
        group.onStateChanged();
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so the adapter tells apart groups that share a title and icon.
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class ItemViewHolder extends DraggableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ProgressBar progressBar;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;

        public ItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.scan_progress_bar);
            checkView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            arrowView = view.findViewById(R.id.arrow_image_view);
        }
    }
}
