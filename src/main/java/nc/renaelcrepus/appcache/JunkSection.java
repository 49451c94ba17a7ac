/*
 * Keeps the files of one age group of a detail list with their summed size in totalSize, and shows
 * a row with a three-state box and an arrow for opening it. Each file added gets this section as
 * its callback, so a change in a file reaches onDataChanged, which passes it on to the activity
 * field; the box's click handler does the same after changing every file. release is passed down
 * to every file.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a special clean detail list: the files of one age (within a week, a month, half a year, older), with
 * their total size and a box that checks or unchecks them all.
 */
public final class JunkSection extends AbstractRecyclerItem<JunkSection.SectionViewHolder>
        implements ExpandableGroup<JunkSection.SectionViewHolder, JunkFileAdapter>, DataChangeListener, AdapterItem {
    public final Context context;
    public final String title;
    public final List<JunkFileAdapter> items = new ArrayList<>();
    /**
     * Raised by addItem and worked out anew only by updateHeader; removing files or changing their
     * sizes leaves it as it was until updateHeader runs.
     */
    public long totalSize;
    // Whether the group shows its files.
    public boolean header;
    public DataChangeListener activity;

    public JunkSection(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public final void addItem(JunkFileAdapter item) {
        items.add(item);
        // Setting the callback routes the file's changes to this section's onDataChanged.
        totalSize += item.junkInfo.fileSize;
        item.callback = this;
    }

    // Counts the group's size anew from its files.
    public final void updateHeader() {
        totalSize = 0L;
        for (JunkFileAdapter item : items) {
            totalSize += item.junkInfo.fileSize;
        }
    }

    // 0 when every file is checked, 1 when none is, 2 otherwise.
    public final int getCheckState() {
        // Any checkState other than 0 counts as unchecked. For example, three files with one
        // checked give 2; an empty section gives 1, since checked stays 0.
        int checked = 0;
        for (JunkFileAdapter item : items) {
            if (item.checkState == 0) {
                checked++;
            }
        }
        if (checked == 0) {
            return 1;
        }
        return checked == items.size() ? 0 : 2;
    }

    @Override
    public void onDataChanged() {
        if (activity != null) {
            activity.onDataChanged();
        }
    }

    @Override
    public void release() {
        for (JunkFileAdapter item : items) {
            item.release();
        }
    }

    @Override
    public List<JunkFileAdapter> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return header;
    }

    @Override
    public void setExpanded(boolean expanded) {
        header = expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_head_item;
    }

    @Override
    public SectionViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new SectionViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, SectionViewHolder holder, int position, List<Object> payloads) {
        holder.titleView.setText(title);
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.format(totalSize, true));
        holder.checkView.setState(getCheckState());
        holder.arrowView.setImageResource(header ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // INVISIBLE rather than GONE keeps the line's space, so the row's height is the same open
        // or closed.
        holder.bottomLine.setVisibility(header ? View.INVISIBLE : View.VISIBLE);
        holder.checkboxContainer.setOnClickListener(view -> {
            // A fully checked section is unchecked (1); any other is checked in full (0).
            int state = getCheckState() == 0 ? 1 : 0;
            for (JunkFileAdapter item : items) {
                item.checkState = state;
            }
            // The section's own views are not redrawn here; the activity hears of the change
            // through onDataChanged.
            onDataChanged();
        });
        holder.itemView.setOnClickListener(view -> holder.handleTap());
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class SectionViewHolder extends DraggableViewHolder {
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        public SectionViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            checkView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            arrowView = view.findViewById(R.id.arrow_image_view);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
