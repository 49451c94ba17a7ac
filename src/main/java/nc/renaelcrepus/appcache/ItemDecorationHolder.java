/*
 * Holds an ItemTouchHelper in a public field and declares nothing else.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationHolder implements RecyclerView.ChildDrawingOrderCallback {
    public ItemTouchHelper adapter;
}
