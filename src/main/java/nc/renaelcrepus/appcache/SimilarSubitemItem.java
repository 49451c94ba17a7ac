/*
 * A list row for one media item inside a group of similar items, showing its thumbnail, a
 * selection icon and a best flag. Binding loads item.path into the thumbnail with Glide and sets
 * both icons from the selected and bestVisible fields. Tapping the selection icon flips selected,
 * removes the item from or adds it to DuplicateConstants.selectedItems, reports the new totals to
 * DuplicateConstants.selectedCallback when one is set, and swaps the icon. Tapping the thumbnail
 * passes the item's index in DuplicateConstants.groupedItems to the same callback.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class SimilarSubitemItem extends AbstractRecyclerItem {

    public final Context context;
    public final MediaItem item;
    /**
     * Kept on the row, not the holder, so the state survives view recycling; both the binding code
     * and the click handler read it.
     */
    public boolean selected;
    /**
     * Controls only the visibility of bestFlag; nothing in this class changes it after
     * construction.
     */
    public boolean bestVisible;

    public SimilarSubitemItem(Context context, MediaItem item) {
        super();
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.item = item;
        // New rows start selected, but the constructor does not itself add the item to
        // DuplicateConstants.selectedItems.
        this.selected = true;
        this.bestVisible = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_video_clean_similar_subitem;
    }

    /**
     * Equality is identity, so two rows for the same MediaItem are different rows.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with identity equality, though it puts every row of
        // this class in one bucket.
        return SimilarSubitemItem.class.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new SimilarSubitemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        SimilarSubitemHolder similarSubitemHolder = (SimilarSubitemHolder) holder;
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(similarSubitemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thumbnail is reloaded on every bind, tied to the stored context.
        Glide.with(this.context).load(this.item.path).into(similarSubitemHolder.image);
        similarSubitemHolder.selectedState.setImageResource(this.selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden flag takes no layout space.
        similarSubitemHolder.bestFlag.setVisibility(this.bestVisible ? 0 : 8);
        // A new listener replaces the one left from the holder's previous row, so a tap always
        // acts on the row bound last.
        similarSubitemHolder.selectedState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected) {
                    selected = false;
                    DuplicateConstants.selectedItems.remove(item);
                    DuplicateConstants.SelectionListener listener = DuplicateConstants.selectedCallback;
                    if (listener != null) {
                        // Both totals are read after the removal, so they already exclude this
                        // item.
                        listener.onSelectionChanged(DuplicateConstants.getSelectedSize(), DuplicateConstants.selectedItems.size());
                    }
                    // Only the icon is changed directly; the adapter is not notified, so the rest
                    // of the row is not redrawn.
                    similarSubitemHolder.selectedState.setImageResource(R.drawable.svg_unselected_state);
                } else {
                    selected = true;
                    DuplicateConstants.selectedItems.add(item);
                    DuplicateConstants.SelectionListener listener = DuplicateConstants.selectedCallback;
                    if (listener != null) {
                        // Read after the addition, so both totals include this item.
                        listener.onSelectionChanged(DuplicateConstants.getSelectedSize(), DuplicateConstants.selectedItems.size());
                    }
                    similarSubitemHolder.selectedState.setImageResource(R.drawable.svg_selected_state);
                }
            }
        });
        similarSubitemHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuplicateConstants.SelectionListener listener = DuplicateConstants.selectedCallback;
                if (listener != null) {
                    // The callback receives the item's index in groupedItems, not the adapter
                    // position.
                    listener.onGroupClick(DuplicateConstants.groupedItems.indexOf(item));
                }
            }
        });
    }

    /**
     * Looks up the three image views once, when the holder is created, so binding does not search
     * the layout again.
     */
    public static final class SimilarSubitemHolder extends BaseViewHolder {
        public final AppCompatImageView image;
        public final AppCompatImageView selectedState;
        public final AppCompatImageView bestFlag;

        public SimilarSubitemHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View imageView = view.findViewById(R.id.image_view);
            // Each lookup result is checked for null before it is cast to AppCompatImageView.
            Preconditions.requireNotNullMessage(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.image = (AppCompatImageView) imageView;
            View selectedStateView = view.findViewById(R.id.item_selected_state);
            Preconditions.requireNotNullMessage(selectedStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.selectedState = (AppCompatImageView) selectedStateView;
            View bestFlagView = view.findViewById(R.id.item_bast_flag);
            Preconditions.requireNotNullMessage(bestFlagView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bestFlag = (AppCompatImageView) bestFlagView;
        }
    }
}
