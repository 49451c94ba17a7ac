package nc.renaelcrepus.appcache;

import java.util.List;

public interface ExpandableGroup<VH extends DraggableViewHolder, S extends AdapterItem2> extends AdapterItem2<VH> {
    List<S> getItems();

    int getItemCount();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
