/*
 * Walks a HashMapBase's key table by index, main slots and stash together, and returns each
 * non-null key. Only one instance is reused, and remove() deletes the last key returned through
 * the map, then resumes scanning.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the keys of a HashMapBase in table order; one instance is reused (see HashMapBase.keyIterator()). */
public class BaseKeyIterator<K> implements Iterator<K>, Iterable<K> {

    public final HashMapBase<K, ?> map;
    public boolean hasNext;
    public boolean active = true;
    public int nextIndex;
    /**
     * Index of the key last returned; -1 after reset or remove, which makes remove() throw.
     */
    public int lastIndex;

    public BaseKeyIterator(HashMapBase<K, ?> map) {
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
        // Moves nextIndex to the next occupied slot below capacity + stashSize; hasNext stays
        // false when none is left.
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
    public K next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        K key = map.keyTable[nextIndex];
        lastIndex = nextIndex;
        findNextIndex();
        return key;
    }

    @Override
    public void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException("next must be called before remove.");
        }
        map.remove2(map.keyTable[lastIndex]);
        // Setting nextIndex one below the removed slot makes findNextIndex check that same slot
        // again first.
        nextIndex = lastIndex - 1;
        lastIndex = -1;
        findNextIndex();
    }

    @Override
    public Iterator<K> iterator() {
        // The iterator doubles as its own Iterable, so each for-each over it continues from its
        // current position.
        return this;
    }
}
