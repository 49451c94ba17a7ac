/*
 * Base adapter item whose public flags answer the AdapterItem2 queries, so subclasses or callers
 * flip behaviour by assigning fields rather than overriding. A subclass must supply getLayoutId,
 * and that value doubles as the view type. Items sharing a layout therefore share a type. The
 * bind, attach and detach hooks do nothing by default.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerItem<VH extends RecyclerView.ViewHolder> implements AdapterItem2<VH> {

    public boolean enabled = true;
    public boolean expanded = false;
    public boolean swipeable = true;
    public boolean dragEnabled = true;

    public boolean pinned = true;

    /**
     * Selection is stored in the expanded flag, so setSelected(true) followed by isSelectable()
     * returns true.
     */
    @Override
    public boolean isSelectable() {
        return expanded;
    }

    @Override
    public void setSelected(boolean selected) {
        expanded = selected;
    }

    /**
     * Reports the swipeable flag, while isSwipeable reports pinned; changing one field affects the
     * other query.
     */
    @Override
    public boolean isExpandable() {
        return swipeable;
    }

    @Override
    public void onBindViewHolder(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {

    }

    @Override
    public boolean isDraggable() {
        return dragEnabled;
    }

    @Override
    public boolean isSwipeable() {
        return pinned;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public int getType() {
        return getLayoutId();
    }

    /**
     * Returns true for any item, including null, so no two items are ever told apart by this
     * check.
     */
    @Override
    public boolean isItemEqual(AdapterItem2 item) {
        return true;
    }

    @Override
    public void onViewAttached(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {

    }

    @Override
    public void onViewDetached(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {

    }

}
