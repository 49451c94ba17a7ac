package nc.renaelcrepus.appcache;

import android.view.View;

import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * View holder of an {@link ItemAdapter}'s items: FlexibleAdapter's view holder with the adapter at hand. Taps and
 * long clicks expand or collapse nothing here; {@link DraggableViewHolder} does that for the group headers.
 */
public abstract class BaseViewHolder extends ExpandableViewHolder {

    public final ItemAdapter adapter;

    public BaseViewHolder(View view, ItemAdapter adapter) {
        this(view, adapter, false);
    }

    public BaseViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        this.adapter = adapter;
    }

    /** The position of this holder in the adapter, or its last known position while it is being laid out. */
    public final int getFlexiblePosition() {
        return getFlexibleAdapterPosition();
    }

    @Override
    protected boolean isViewExpandableOnClick() {
        return false;
    }

    @Override
    protected boolean isViewCollapsibleOnClick() {
        return false;
    }

    @Override
    protected boolean isViewCollapsibleOnLongClick() {
        return false;
    }
}
