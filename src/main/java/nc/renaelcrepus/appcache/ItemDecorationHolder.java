package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationHolder implements RecyclerView.h {
    public RecyclerAdapterHost adapter;
}
