/*
 * Adapts a group of child items to IExpandable. getSubItems is routed to getItems, and
 * getExpansionLevel returns the value of getItemCount.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

import eu.davidea.flexibleadapter.items.IExpandable;

public interface ExpandableGroup<VH extends DraggableViewHolder, S extends AdapterItem2> extends AdapterItem2<VH>, IExpandable<VH, S> {
    List<S> getItems();

    int getItemCount();

    boolean isExpanded();

    void setExpanded(boolean expanded);

    @Override
    default List<S> getSubItems() {
        return getItems();
    }

    @Override
    default int getExpansionLevel() {
        return getItemCount();
    }
}
