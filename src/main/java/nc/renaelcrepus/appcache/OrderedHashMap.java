/*
 * Keeps a hash map's insertion order by recording each new key in a parallel Array, which put, the
 * removal methods, toString and the iterators all use. put checks whether the key is already
 * stored before delegating, so a key is appended only once, and removals drop it from the array as
 * well. Iteration walks the key array by index and reads each value back from the map. Two
 * iterators of each kind are cached and handed out alternately, so only the most recently returned
 * one of a kind is usable.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class OrderedHashMap<K, V> extends HashMapBase<K, V> {

    /**
     * Keys in insertion order, each stored key exactly once, so keys.size matches size and
     * position i of any iteration is keys.get(i).
     */
    public final Array<K> keys = new Array<>();

    /**
     * A null key throws NullPointerException at hashCode. Putting a key that is already stored
     * only replaces its value and keeps its original position.
     */
    @Override
    public V put(K key, V value) {
        int hashCode = key.hashCode();
        // The three candidate slots of the base table are probed first; the stash, kept in the
        // same array past capacity, is scanned only when none of them holds the key.
        boolean contained = key.equals(keyTable[mask & hashCode])
                || key.equals(keyTable[hash2(hashCode)])
                || key.equals(keyTable[hash3(hashCode)]);
        if (!contained) {
            // Not in one of the main slots: search the stash after the table.
            K[] keyTable = this.keyTable;
            for (int i = capacity, n = stashSize + capacity; i < n; i++) {
                if (key.equals(keyTable[i])) {
                    contained = true;
                    break;
                }
            }
        }
        if (!contained) {
            keys.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public V remove2(K key) {
        // removeValue with identity false matches by equals and scans the array, so removal takes
        // time linear in the number of keys.
        keys.removeValue(key, false);
        return super.remove2(key);
    }

    /**
     * Removes by position: on keys a, b, c, removeAt(1) drops b from the array and the table,
     * returns remove2's result for b, and leaves a, c.
     */
    public V removeAt(int index) {
        return super.remove2(keys.removeIndex(index));
    }

    @Override
    public Iterator iterator() {
        return entryIterator();
    }

    @Override
    public String toString() {
        if (size == 0) {
            return "{}";
        }
        // Entries appear in insertion order, comma separated, with each value looked up by its key
        // through getValue.
        StringBuilderHelper sb = new StringBuilderHelper(32);
        sb.appendChar('{');
        Array<K> keys = this.keys;
        for (int i = 0, n = keys.size; i < n; i++) {
            K key = keys.get(i);
            if (i > 0) {
                sb.appendString(", ");
            }
            sb.appendValue(key);
            sb.appendChar('=');
            sb.appendValue(getValue(key));
        }
        sb.appendChar('}');
        return sb.toString();
    }

    @Override
    public BaseEntryIterator<K, V> entries() {
        return entryIterator();
    }

    @Override
    public BaseEntryIterator<K, V> entryIterator() {
        // Both instances are created on first use and reused afterwards, so starting an iteration
        // allocates nothing.
        if (entries1 == null) {
            entries1 = new EntryIterator<>(this);
            entries2 = new EntryIterator<>(this);
        }
        // Alternates the two instances and deactivates the other, so only the latest returned
        // iterator works and an earlier one throws on its next call.
        if (!entries1.active) {
            entries1.reset();
            entries1.active = true;
            entries2.active = false;
            return entries1;
        }
        entries2.reset();
        entries2.active = true;
        entries1.active = false;
        return entries2;
    }

    @Override
    public BaseKeyIterator<K> keyIterator() {
        if (keys1 == null) {
            keys1 = new KeyIterator<>(this);
            keys2 = new KeyIterator<>(this);
        }
        if (!keys1.active) {
            keys1.reset();
            keys1.active = true;
            keys2.active = false;
            return keys1;
        }
        keys2.reset();
        keys2.active = true;
        keys1.active = false;
        return keys2;
    }

    public static class EntryIterator<K, V> extends BaseEntryIterator<K, V> {

        public Array<K> keys;

        public EntryIterator(OrderedHashMap<K, V> map) {
            super(map);
            this.keys = map.keys;
        }

        @Override
        public BaseEntry next() {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            if (!active) {
                throw new AppRuntimeException2("#iterator() cannot be used nested.");
            }
            entry.key = keys.get(nextIndex);
            entry.value = map.getValue(entry.key);
            // Comparing with map.size relies on keys staying the same length as the map.
            hasNext = ++nextIndex < map.size;
            return entry;
        }

        @Override
        public void reset() {
            nextIndex = 0;
            hasNext = map.size > 0;
        }

        @Override
        public void remove() {
            if (lastIndex < 0) {
                throw new IllegalStateException("next must be called before remove.");
            }
            map.remove2(entry.key);
            // Stepping back keeps the element that slid into the freed slot: after next returns a
            // from a, b, c, removing a leaves b, c with nextIndex 0, so next returns b.
            nextIndex--;
        }

    }

    public static class KeyIterator<K> extends BaseKeyIterator<K> {

        public Array<K> keys;

        public KeyIterator(OrderedHashMap<K, ?> map) {
            super(map);
            this.keys = map.keys;
        }

        @Override
        public K next() {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            if (!active) {
                throw new AppRuntimeException2("#iterator() cannot be used nested.");
            }
            K key = keys.get(nextIndex);
            // Recorded so remove knows a key has been returned and where to move the cursor back
            // to.
            lastIndex = nextIndex;
            hasNext = ++nextIndex < map.size;
            return key;
        }

        @Override
        public void reset() {
            nextIndex = 0;
            hasNext = map.size > 0;
        }

        @Override
        public void remove() {
            if (lastIndex < 0) {
                throw new IllegalStateException("next must be called before remove.");
            }
            ((OrderedHashMap) map).removeAt(nextIndex - 1);
            nextIndex = lastIndex;
            lastIndex = -1;
        }

    }

}
