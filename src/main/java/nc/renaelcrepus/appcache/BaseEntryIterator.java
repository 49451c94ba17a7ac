/*
 * Walks a HashMapBase's key and value tables by index, main slots and stash together, and yields
 * only occupied slots. It returns the same mutable entry on every call, so a caller has to copy
 * the key or value before the next call to next().
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the entries of a HashMapBase in table order; one instance is reused (see HashMapBase.entries()). */
public class BaseEntryIterator<K, V> implements Iterator<BaseEntry<K, V>>, Iterable<BaseEntry<K, V>> {

    public final HashMapBase<K, V> map;
    /**
     * Overwritten by each next(); never hand it out to code that keeps it.
     */
    public final BaseEntry<K, V> entry = new BaseEntry<>();
    public boolean hasNext;
    public boolean active = true;
    public int nextIndex;
    /**
     * Index of the entry last returned, or -1 when remove() is not allowed.
     */
    public int lastIndex;

    public BaseEntryIterator(HashMapBase<K, V> map) {
        this.map = map;
        reset();
    }

    public void reset() {
        lastIndex = -1;
        nextIndex = -1;
        findNextIndex();
    }

    public void findNextIndex() {
        hasNext = false;
        K[] keyTable = map.keyTable;
        // Scans from the slot after nextIndex up to capacity + stashSize - 1. With keys only in
        // slots 1 and 3 of 4, reset stops at 1, and the next scan stops at 3.
        for (int n = map.capacity + map.stashSize; ++nextIndex < n; ) {
            if (keyTable[nextIndex] != null) {
                hasNext = true;
                break;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public BaseEntry<K, V> next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        entry.key = map.keyTable[nextIndex];
        entry.value = map.valueTable[nextIndex];
        lastIndex = nextIndex;
        findNextIndex();
        return entry;
    }

    @Override
    public void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException("next must be called before remove.");
        }
        // Removes by key through the map.
        map.remove2(map.keyTable[lastIndex]);
        // The scan restarts at the removed slot itself, so that slot is checked again for a key.
        nextIndex = lastIndex - 1;
        // Blocks a second remove() until next() is called again.
        lastIndex = -1;
        findNextIndex();
    }

    @Override
    public Iterator<BaseEntry<K, V>> iterator() {
        // Returns itself, so it can be used directly in a for-each loop.
        return this;
    }
}
