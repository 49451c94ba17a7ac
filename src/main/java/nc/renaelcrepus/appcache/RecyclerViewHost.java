/*
 * Holds one mutable RecyclerView reference for whichever code assigns it.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHost {

    public RecyclerView recyclerView;
}
