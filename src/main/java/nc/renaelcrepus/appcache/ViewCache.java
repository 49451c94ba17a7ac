/*
 * Groups four lookup tables for views: transition values keyed by view, and views keyed by int id,
 * by long item id and by name.
 */
package nc.renaelcrepus.appcache;

import android.util.SparseArray;
import android.view.View;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class ViewCache {
    public final CollectionMap<View, TransitionValues> startValues = new CollectionMap<>();
    public final SparseArray<View> idValues = new SparseArray<>();
    public final LongSparseArray<View> itemIdValues = new LongSparseArray<>(10);
    public final CollectionMap<String, View> nameValues = new CollectionMap<>();
}
