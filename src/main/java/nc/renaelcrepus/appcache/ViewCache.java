package nc.renaelcrepus.appcache;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    public final CollectionMap<View, TransitionData> startValues = new CollectionMap<>();
    public final SparseArray<View> idValues = new SparseArray<>();
    public final LongKeyArray<View> itemIdValues = new LongKeyArray<>(10);
    public final CollectionMap<String, View> nameValues = new CollectionMap<>();
}
