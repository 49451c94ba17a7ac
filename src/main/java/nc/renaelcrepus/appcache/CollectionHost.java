/*
 * Supplies Map.Entry, key-set and values views over index-addressed storage. Each view reads
 * through size() and getElement(index, offset) and finds entries with indexOfKey or indexOfValue.
 * It changes the store only through removeAt, setValueAt and clear, which subclasses implement.
 * The four view fields are declared here but never created in this class. Iterators remove at the
 * current position and then step back, so removeAt must shift later elements down one index.
 */
package nc.renaelcrepus.appcache;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The collection views of an array-backed map or set (CollectionMap, ArraySet through ListBackedMap): entries,
 * keys and values read and changed through the index-based methods the backing class supplies. Element offset 0
 * is a key, 1 a value.
 */
public abstract class CollectionHost<K, V> {

    public EntrySetView entrySet;
    public KeySetView keySet;
    public ValuesView values;
    public CollectionView cachedCollection;

    public abstract int size();

    public abstract Object getElement(int index, int offset);

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract Map<K, V> toMap();

    public abstract void put(K key, V value);

    public abstract V setValueAt(int index, V value);

    public abstract void removeAt(int index);

    public abstract void clear();

    // Walks one column (0 keys, 1 values) and removes through removeAt
    public final class ColumnIterator<T> implements Iterator<T> {
        public final int offset;
        /**
         * A snapshot of size() taken at construction and lowered only by this iterator's remove();
         * changes made around the iterator are not seen.
         */
        public int size;
        public int index;
        /**
         * True only between a next() and the first remove() after it, so two remove() calls in a
         * row throw.
         */
        public boolean canRemove;

        public ColumnIterator(int offset) {
            this.offset = offset;
            this.size = CollectionHost.this.size();
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            Object element = getElement(index, offset);
            index++;
            canRemove = true;
            return (T) element;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Steps back to the element just returned and deletes it. The next element moves into
            // that index, where the following next() reads it. Example: with three entries, two
            // next() calls leave index 2; remove() deletes index 1 and leaves index 1 and size 2.
            index--;
            size--;
            canRemove = false;
            removeAt(index);
        }
    }

    public final class MapEntry implements Map.Entry<K, V> {
        /**
         * An entry holds only a position. getKey and getValue read the store on each call, so
         * after a removal before it, the entry shows whatever now sits at that index.
         */
        public final int index;

        public MapEntry(int index) {
            this.index = index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public K getKey() {
            return (K) getElement(index, 0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public V getValue() {
            return (V) getElement(index, 1);
        }

        @Override
        public V setValue(V value) {
            return setValueAt(index, value);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            Object key = getKey();
            Object value = getValue();
            return (key == null ? e.getKey() == null : key.equals(e.getKey()))
                    && (value == null ? e.getValue() == null : value.equals(e.getValue()));
        }

        @Override
        public int hashCode() {
            Object key = getKey();
            Object value = getValue();
            // equals and hashCode follow the Map.Entry contract, so these entries compare equal to
            // matching entries from other Map implementations.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    public final class EntrySetView extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            final ColumnIterator<Object> keys = new ColumnIterator<>(0);
            return new Iterator<Map.Entry<K, V>>() {
                @Override
                public boolean hasNext() {
                    return keys.hasNext();
                }

                @Override
                public Map.Entry<K, V> next() {
                    // The key iterator is advanced only for its position and removal; the entry
                    // points at the index it just passed.
                    keys.next();
                    return new MapEntry(keys.index - 1);
                }

                @Override
                public void remove() {
                    keys.remove();
                }
            };
        }

        @Override
        public int size() {
            return CollectionHost.this.size();
        }

        @Override
        public boolean add(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean contains(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            // Looks up the key once and compares the stored value, so a key that is present with a
            // different value is reported as not contained.
            int index = indexOfKey(e.getKey());
            if (index < 0) {
                return false;
            }
            Object value = getElement(index, 1);
            return value == null ? e.getValue() == null : value.equals(e.getValue());
        }

        @Override
        public void clear() {
            CollectionHost.this.clear();
        }
    }

    public class KeySetView extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return new ColumnIterator<>(0);
        }

        @Override
        public int size() {
            return CollectionHost.this.size();
        }

        @Override
        public boolean contains(Object o) {
            // Relies on indexOfKey returning a negative number for an absent key.
            return indexOfKey(o) >= 0;
        }

        @Override
        public boolean remove(Object o) {
            int index = indexOfKey(o);
            if (index < 0) {
                return false;
            }
            removeAt(index);
            return true;
        }

        @Override
        public void clear() {
            CollectionHost.this.clear();
        }
    }

    public final class ValuesView extends AbstractCollection<V> {
        @Override
        public Iterator<V> iterator() {
            return new ColumnIterator<>(1);
        }

        @Override
        public int size() {
            return CollectionHost.this.size();
        }

        @Override
        public boolean contains(Object o) {
            return indexOfValue(o) >= 0;
        }

        @Override
        public boolean remove(Object o) {
            // Removes the single entry indexOfValue returns, even when several keys hold the
            // value; returns false without change when the value is absent.
            int index = indexOfValue(o);
            if (index < 0) {
                return false;
            }
            removeAt(index);
            return true;
        }

        @Override
        public void clear() {
            CollectionHost.this.clear();
        }
    }

    // The elements of a set kept as keys (ArraySet): the keys' view
    public final class CollectionView extends KeySetView {
    }
}
