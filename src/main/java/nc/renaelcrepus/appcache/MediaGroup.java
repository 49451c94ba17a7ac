/*
 * A header row of the similar photos list that holds its title and the photos added through
 * addItem. It reports itself as always expanded and ignores setExpanded. Its view holder is the
 * photo header holder, whose title view receives the title on bind.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of similar photos on the similar photos screen: a header row with its title, the photos
 * (SimilarSubitemItem) always shown under it as its sub-items.
 */
public final class MediaGroup extends AbstractRecyclerItem<DraggableViewHolder>
        implements ExpandableGroup<DraggableViewHolder, SimilarSubitemItem> {
    public final String title;
    public final ArrayList<SimilarSubitemItem> items = new ArrayList<>();

    public MediaGroup(Context context, String title) {
        // The context is only null-checked, never stored.
        Preconditions.requireNotNullParameter(context, "context");
        Preconditions.requireNotNullParameter(title, "title");
        this.title = title;
    }

    public final void addItem(SimilarSubitemItem item) {
        Preconditions.requireNotNullParameter(item, "item");
        items.add(item);
    }

    @Override
    public List<SimilarSubitemItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public DraggableViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        // onBindViewHolder casts the holder back to HeadViewHolder, so the holder created here
        // must stay that type.
        return new PhotoHeadAdapter.HeadViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, DraggableViewHolder holder, int position, List<Object> payloads) {
        ((PhotoHeadAdapter.HeadViewHolder) holder).titleView.setText(title);
    }

    /**
     * Equality is identity, so two groups with the same title and photos are still different
     * items; the hash code shared by the whole class keeps equal objects with equal hashes.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return MediaGroup.class.hashCode();
    }
}
