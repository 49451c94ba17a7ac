/*
 * Makes a SimpleArrayMap usable as a java.util.Map by exposing entrySet, keySet and values as
 * views built on a CollectionHost adapter. The adapter is created once on first use and forwards
 * size, lookup, put, setValueAt, removeAt and clear straight to this map, so changes made through
 * a view are changes to the map. Each of the three views is also created lazily and cached on the
 * host, so repeated calls return the same object.
 */
package nc.renaelcrepus.appcache;

import androidx.collection.SimpleArrayMap;
import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CollectionMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    public CollectionMap() {
    }

    public CollectionMap(int startSize) {
        super(startSize);
    }

    public CollectionMap(SimpleArrayMap<? extends K, ? extends V> q) {
        // A null source yields an empty map rather than an exception.
        if (q != null) putAll(q);
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        // Room for the case where no incoming key is already present is reserved before the loop,
        // so the backing arrays need not grow while entries are added.
        ensureCapacity(size() + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet())
            put(entry.getKey(), entry.getValue());
    }

    public CollectionHost<K, V> collectionHost;

    public final CollectionHost<K, V> getCollectionHost() {
        if (collectionHost == null) collectionHost = new CollectionHost<K, V>() {
            @Override
            public int size() {
                return CollectionMap.this.size();
            }

            @Override
            public Object getElement(int index, int offset) {
                // Offset 0 selects the key at index; any other offset selects the value.
                return offset == 0 ? keyAt(index) : valueAt(index);
            }

            @Override
            public int indexOfKey(Object obj) {
                return CollectionMap.this.indexOfKey(obj);
            }

            @Override
            public int indexOfValue(Object obj) {
                for (int i = 0, n = CollectionMap.this.size(); i < n; i++) {
                    Object value = valueAt(i);
                    // Values are compared with equals in index order, with null matching only
                    // null; the first hit wins and -1 means absent.
                    if (obj == null ? value == null : obj.equals(value)) return i;
                }
                return -1;
            }

            @Override
            public void put(K k, V v) {
                CollectionMap.this.put(k, v);
            }

            @Override
            public Map<K, V> toMap() {
                return CollectionMap.this;
            }

            @Override
            public V setValueAt(int index, V value) {
                return CollectionMap.this.setValueAt(index, value);
            }

            @Override
            public void removeAt(int index) {
                CollectionMap.this.removeAt(index);
            }

            @Override
            public void clear() {
                CollectionMap.this.clear();
            }
        };
        return collectionHost;
    }

    @Override
    @NonNull
    public Set<Entry<K, V>> entrySet() {
        CollectionHost<K, V> h = getCollectionHost();
        if (h.entrySet == null) h.entrySet = h.new EntrySetView();
        return h.entrySet;
    }

    @Override
    @NonNull
    public Set<K> keySet() {
        CollectionHost<K, V> h = getCollectionHost();
        if (h.keySet == null) h.keySet = h.new KeySetView();
        return h.keySet;
    }

    @Override
    @NonNull
    public Collection<V> values() {
        CollectionHost<K, V> h = getCollectionHost();
        if (h.values == null) h.values = h.new ValuesView();
        return h.values;
    }

}
