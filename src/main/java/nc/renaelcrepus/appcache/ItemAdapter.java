package nc.renaelcrepus.appcache;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * The list adapter of the app's screens: FlexibleAdapter over {@link AdapterItem2} items.
 */
public class ItemAdapter<T extends AdapterItem2> extends FlexibleAdapter<T> {

    public interface ItemClickListener extends FlexibleAdapter.OnItemClickListener {
    }

    public interface ItemSwipeListener extends FlexibleAdapter.OnItemSwipeListener {
    }

    public ItemAdapter(List<T> items) {
        super(items);
    }

    public ItemAdapter(List<T> items, Object listeners) {
        super(items, listeners);
    }
}
