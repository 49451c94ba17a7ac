/*
 * Acts as a titled header row in an item list. It inflates the photo_manager_head_item layout,
 * creates a HeadViewHolder that caches the title TextView, and binds the title text into it. It
 * also keeps its own list of PhotoImageItemBinder children, filled by addItem and exposed through
 * getItems. It always reports itself expanded, and instances are equal only to themselves.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoHeadAdapter extends AbstractRecyclerItem implements ViewHolderProvider, ExpandableGroup {
    public final ArrayList<PhotoImageItemBinder> items;
    public final String title;

    /**
     * Looks up title_label once at construction, failing through Preconditions if the layout lacks
     * it, so binding never searches the view tree again.
     */
    public static final class HeadViewHolder extends DraggableViewHolder {
        public final TextView titleView;

        public HeadViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((HeadViewHolder) viewHolder).titleView.setText(this.title);
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    public PhotoHeadAdapter(Context context, String title) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        // The context is null-checked but not stored, and the child list starts empty.
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeadViewHolder(view, itemAdapter);
    }

    @Override
    public List<PhotoImageItemBinder> getItems() {
        return this.items;
    }

    public final void addItem(PhotoImageItemBinder photoImageItemBinder) {
        Preconditions.requireNotNullParameter(photoImageItemBinder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Appends in call order, and adding the same binder twice keeps both entries.
        this.items.add(photoImageItemBinder);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality with one class-wide hash keeps equals and hashCode consistent, but
        // every instance lands in the same hash bucket.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return PhotoHeadAdapter.class.hashCode();
    }
}
