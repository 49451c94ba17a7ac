package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

/** An item shown at a position of a list; adapter redraws that item (see ItemRefresher). */
public class AdapterHost<T> {

    public final T item;
    public final ItemSlot adapter;

    public AdapterHost(T item, RecyclerView.Adapter<?> listAdapter, int position) {
        this.item = item;
        this.adapter = new ItemSlot(listAdapter, position);
    }

    /** The list adapter and the position the item sits at. */
    public static final class ItemSlot {
        public final RecyclerView.Adapter<?> listAdapter;
        public int position;

        public ItemSlot(RecyclerView.Adapter<?> listAdapter, int position) {
            this.listAdapter = listAdapter;
            this.position = position;
        }

        public void notifyItemChanged() {
            listAdapter.notifyItemChanged(position);
        }
    }
}
