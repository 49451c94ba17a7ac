/*
 * Keeps key-value pairs in two parallel arrays: the first capacity slots form the table and the
 * tail holds the stash. put looks the key up with indexOf and overwrites in place when it is
 * found. Otherwise put grows the table at the load threshold and calls insert, which tries the
 * key's three slots, then the stash, and doubles the table when the stash is full. resize rebuilds
 * both arrays through allocate and re-inserts every non-null key, and the four iterator fields are
 * created lazily and handed out in turn.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;

/**
 * An unordered map without null keys. A key sits in one of three slots of the table picked by three hashes of
 * its hash code, or, when all three are taken, in the stash after the table; a full stash grows the table.
 */
@SuppressWarnings("unchecked")
public class HashMapBase<K, V> implements Iterable<BaseEntry<K, V>> {

    /**
     * Odd multipliers that scramble the hash code for the second and third slots; hashShift then
     * folds the high bits down into the masked range.
     */
    private static final int PRIME2 = 0xb4b82e39;
    private static final int PRIME3 = 0xced1c241;

    public int size;
    public K[] keyTable;
    public V[] valueTable;
    public int capacity;
    /**
     * Entries in use in the stash start at keyTable[capacity] and stay contiguous up to capacity +
     * stashSize.
     */
    public int stashSize;
    public int mask;
    public int hashShift;
    public int stashCapacity;
    /**
     * put doubles the capacity once size reaches this count.
     */
    public int threshold;
    public final float loadFactor;

    public BaseEntryIterator<K, V> entries1;
    public BaseEntryIterator<K, V> entries2;
    public BaseKeyIterator<K> keys1;
    public BaseKeyIterator<K> keys2;

    public HashMapBase() {
        this(32, 0.8f);
    }

    public HashMapBase(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // Rounds up to a power of two so that mask works: 32 gives highestOneBit(31) << 1 = 32, 33
        // gives 64, and 0, 1 or 2 give 2.
        allocate(Integer.highestOneBit(Math.max(initialCapacity, 2) - 1) << 1);
    }

    private void allocate(int newCapacity) {
        capacity = newCapacity;
        threshold = (int) (newCapacity * loadFactor);
        mask = newCapacity - 1;
        hashShift = 31 - Integer.numberOfTrailingZeros(newCapacity);
        // For capacity 32, ceil(ln 32) = 4, and times 2 gives a stash of 8, so each array holds 40
        // slots; small tables get at least 3.
        stashCapacity = Math.max(3, (int) Math.ceil(Math.log(newCapacity)) * 2);
        keyTable = (K[]) new Object[newCapacity + stashCapacity];
        valueTable = (V[]) new Object[newCapacity + stashCapacity];
        stashSize = 0;
    }

    public int hash2(int h) {
        h *= PRIME2;
        return (h ^ h >>> hashShift) & mask;
    }

    public int hash3(int h) {
        h *= PRIME3;
        return (h ^ h >>> hashShift) & mask;
    }

    /** The slot of key, in the table or the stash, or -1. */
    public int indexOf(K key) {
        // key must not be null: hashCode() is called on it, so getValue, containsKey and remove2
        // throw NullPointerException for a null key.
        int hashCode = key.hashCode();
        int index = hashCode & mask;
        if (key.equals(keyTable[index])) {
            return index;
        }
        index = hash2(hashCode);
        if (key.equals(keyTable[index])) {
            return index;
        }
        index = hash3(hashCode);
        if (key.equals(keyTable[index])) {
            return index;
        }
        // Entries can sit in the stash even after their table slots have been freed, so the whole
        // used stash is scanned.
        for (int i = capacity, n = capacity + stashSize; i < n; i++) {
            if (key.equals(keyTable[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Puts value under key; returns the value key had, or null. */
    public V put(K key, V value) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null.");
        }
        int index = indexOf(key);
        if (index >= 0) {
            V oldValue = valueTable[index];
            valueTable[index] = value;
            return oldValue;
        }
        // Checked only for new keys: with capacity 32 and load 0.8 the threshold is 25, so adding
        // a 26th key doubles the table to 64 first.
        if (size >= threshold) {
            resize(capacity << 1);
        }
        insert(key, value);
        size++;
        return null;
    }

    private void insert(K key, V value) {
        int hashCode = key.hashCode();
        int[] slots = {hashCode & mask, hash2(hashCode), hash3(hashCode)};
        for (int slot : slots) {
            if (keyTable[slot] == null) {
                keyTable[slot] = key;
                valueTable[slot] = value;
                return;
            }
        }
        // All three slots are taken and the stash has no room: the table doubles and the key is
        // tried again, which may repeat until it fits.
        if (stashSize == stashCapacity) {
            resize(capacity << 1);
            insert(key, value);
            return;
        }
        int index = capacity + stashSize;
        keyTable[index] = key;
        valueTable[index] = value;
        stashSize++;
    }

    public void resize(int newCapacity) {
        int oldEnd = capacity + stashSize;
        K[] oldKeys = keyTable;
        V[] oldValues = valueTable;
        allocate(newCapacity);
        // Walks the old table and its used stash; keys land in new slots because mask and
        // hashShift changed with the capacity.
        for (int i = 0; i < oldEnd; i++) {
            if (oldKeys[i] != null) {
                insert(oldKeys[i], oldValues[i]);
            }
        }
    }

    public V getValue(K key) {
        int index = indexOf(key);
        return index < 0 ? null : valueTable[index];
    }

    public boolean containsKey(K key) {
        return indexOf(key) >= 0;
    }

    /** Removes key; returns its value, or null. */
    public V remove2(K key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        V oldValue = valueTable[index];
        // Stash slots must stay contiguous for indexOf's scan, whereas a table slot can simply be
        // emptied.
        if (index >= capacity) {
            // Move the last stash entry into the freed stash slot.
            int last = capacity + stashSize - 1;
            keyTable[index] = keyTable[last];
            valueTable[index] = valueTable[last];
            keyTable[last] = null;
            valueTable[last] = null;
            stashSize--;
        } else {
            keyTable[index] = null;
            valueTable[index] = null;
        }
        size--;
        return oldValue;
    }

    @Override
    public Iterator iterator() {
        return entries();
    }

    public BaseEntryIterator<K, V> entries() {
        return entryIterator();
    }

    /** The entries; the two iterator instances are reused in turn, so iterations must not nest deeper. */
    public BaseEntryIterator<K, V> entryIterator() {
        if (entries1 == null) {
            entries1 = new BaseEntryIterator<>(this);
            entries2 = new BaseEntryIterator<>(this);
        }
        // If entries1 is busy, entries2 is reset and returned and entries1 is marked free, so a
        // third call resets entries1 again and any loop still using it starts over.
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

    public BaseKeyIterator<K> keyIterator() {
        if (keys1 == null) {
            keys1 = new BaseKeyIterator<>(this);
            keys2 = new BaseKeyIterator<>(this);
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        boolean first = true;
        // The order follows slot positions, not insertion order.
        for (int i = 0, n = capacity + stashSize; i < n; i++) {
            if (keyTable[i] != null) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(keyTable[i]).append('=').append(valueTable[i]);
                first = false;
            }
        }
        return builder.append('}').toString();
    }
}
