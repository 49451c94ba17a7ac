/*
 * A set that keeps elements in an array, ordered by ascending hash code, with a matching array of
 * those hashes. Lookups binary-search the hashes and then scan the run of equal hashes for an
 * equals match. A miss returns the complement of the insertion point, which add and contains both
 * rely on. Freed array pairs of length 4 and 8 go into static chains that all instances share,
 * guarded by a lock on ArraySet.class. Iteration goes through a lazily created map wrapper.
 */
package nc.renaelcrepus.appcache;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Head of a chain of freed length-8 object arrays. In each cached array, slot 0 links to the
     * next cached array and slot 1 holds its hash array.
     */
    public static Object[] sBaseCache;
    public static int sBaseCacheSize;
    /**
     * Same chain layout as sBaseCache, but for arrays of length 4.
     */
    public static Object[] sTwiceBaseCache;
    public static int sTwiceBaseCacheSize;
    /**
     * Elements at indices below size, each paired with hashes at the same index. Slots from size
     * up to the end are spare capacity.
     */
    public Object[] array;
    public CollectionHost<E, E> map;
    /**
     * Ascending within the first size slots. A null element is stored with hash 0.
     */
    public int[] hashes;
    public int size;

    @Override
    public final boolean addAll(Collection<? extends E> elements) {
        // Grows once to the combined size before adding, so the loop does not reallocate.
        // Duplicates can leave capacity above the final size.
        int targetSize = this.size + elements.size();
        int[] oldHashes = this.hashes;
        if (oldHashes.length < targetSize) {
            Object[] oldObjs = this.array;
            allocArrays(targetSize);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
                System.arraycopy(oldObjs, 0, this.array, 0, this.size);
            }
            // Recycling must come after the copy, because recycleArrays overwrites slots 0 and 1
            // and nulls the rest.
            recycleArrays(oldHashes, oldObjs, this.size);
        }
        boolean changed = false;
        for (E e : elements) {
            changed |= add(e);
        }
        return changed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        if (this.size != set.size()) {
            return false;
        }
        int i = 0;
        while (i < this.size) {
            try {
                if (!set.contains(this.array[i])) {
                    return false;
                }
                i++;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator<E> iterator() {
        // The wrapper and its collection view are built on first use and then reused by every
        // later iteration.
        if (this.map == null) {
            this.map = new ListBackedMap(this);
        }
        CollectionHost<E, E> m = this.map;
        if (m.cachedCollection == null) {
            m.cachedCollection = m.new CollectionView();
        }
        Iterable<E> iter = m.cachedCollection;
        return iter.iterator();
    }

    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object e = this.array[i];
            // A set containing itself prints a placeholder instead of recursing without end.
            if (e != this) {
                sb.append(e);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public ArraySet() {
        this(0);
    }

    public ArraySet(int size) {
        // A zero capacity shares the empty arrays, so nothing is allocated until the first add
        // grows to 4.
        if (size == 0) {
            this.hashes = EMPTY_INTS;
            this.array = EMPTY_OBJECTS;
        } else {
            allocArrays(size);
        }
        this.size = 0;
    }

    // Keeps up to 10 freed array pairs of length 8 and 4 for later reuse.
    public static void recycleArrays(int[] hashes, Object[] array, int size) {
        // Only lengths 8 and 4 are pooled. Other lengths, and any array freed while its chain is
        // full, are left to the garbage collector.
        if (hashes.length == 8) {
            synchronized (ArraySet.class) {
                if (sBaseCacheSize < 10) {
                    array[0] = sBaseCache;
                    array[1] = hashes;
                    // Clears element references from index 2 up to size-1, so a pooled array does
                    // not keep elements alive.
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    sBaseCache = array;
                    sBaseCacheSize++;
                }
            }
            return;
        }
        if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (sTwiceBaseCacheSize < 10) {
                    array[0] = sTwiceBaseCache;
                    array[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    sTwiceBaseCache = array;
                    sTwiceBaseCacheSize++;
                }
            }
        }
    }

    @Override
    public final boolean add(E value) {
        int hash;
        int i;
        if (value == null) {
            i = indexOfNull();
            hash = 0;
        } else {
            hash = value.hashCode();
            i = indexOfHashed(value, hash);
        }
        if (i >= 0) {
            return false;
        }
        // Turns the lookup's negative result into an insertion index. Example: hashes [3,7,9] and
        // a new hash 5 give a search result of -3, and -3 ^ -1 = 2.
        int index = i ^ -1;
        if (this.size >= this.hashes.length) {
            // Capacity goes 0 to 4 to 8, then grows by half. Example: size 8 gives 12, and size 12
            // gives 18.
            int n = 4;
            if (this.size >= 8) {
                n = (this.size >> 1) + this.size;
            } else if (this.size >= 4) {
                n = 8;
            }
            int[] oldHashes = this.hashes;
            Object[] oldObjs = this.array;
            allocArrays(n);
            if (this.hashes.length > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                System.arraycopy(oldObjs, 0, this.array, 0, oldObjs.length);
            }
            recycleArrays(oldHashes, oldObjs, this.size);
        }
        // Shifts the tail right by one slot to open the insertion index while keeping hashes
        // sorted.
        if (index < this.size) {
            System.arraycopy(this.hashes, index, this.hashes, index + 1, this.size - index);
            System.arraycopy(this.array, index, this.array, index + 1, this.size - index);
        }
        this.hashes[index] = hash;
        this.array[index] = value;
        this.size++;
        return true;
    }

    @Override
    public final void clear() {
        // An empty set is left untouched. Otherwise its arrays go to the pool and it falls back to
        // the shared empty arrays.
        if (this.size != 0) {
            recycleArrays(this.hashes, this.array, this.size);
            this.hashes = EMPTY_INTS;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
        }
    }

    @Override
    public final boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public final boolean containsAll(Collection<?> elements) {
        Iterator<?> it = elements.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    // Takes a cached array pair of the requested length when one is available.
    public final void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArraySet.class) {
                if (sBaseCache != null) {
                    Object[] array = sBaseCache;
                    this.array = array;
                    sBaseCache = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    sBaseCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet.class) {
                if (sTwiceBaseCache != null) {
                    Object[] array2 = sTwiceBaseCache;
                    this.array = array2;
                    sTwiceBaseCache = (Object[]) array2[0];
                    this.hashes = (int[]) array2[1];
                    array2[1] = null;
                    array2[0] = null;
                    sTwiceBaseCacheSize--;
                    return;
                }
            }
        }
        this.hashes = new int[size];
        this.array = new Object[size];
    }

    // Returns the index of key, or the bitwise complement of its insertion point.
    public final int indexOfHashed(Object key, int hash) {
        int i;
        int end;
        int N = this.size;
        if (N == 0) {
            return -1;
        }
        int index = java.util.Arrays.binarySearch(this.hashes, 0, N, hash);
        if (index < 0 || key.equals(this.array[index])) {
            return index;
        }
        for (end = index + 1; end < N && this.hashes[end] == hash; end++) {
            if (key.equals(this.array[end])) {
                return end;
            }
        }
        for (i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (key.equals(this.array[i])) {
                return i;
            }
        }
        return end ^ -1;
    }

    @Override
    public final int hashCode() {
        int[] hashes = this.hashes;
        int result = 0;
        int i = 0;
        int size = this.size;
        while (i < size) {
            result += hashes[i];
            i++;
        }
        return result;
    }

    public final int indexOf(Object key) {
        // Null is routed separately because hashCode and equals cannot be called on it.
        return key == null ? indexOfNull() : indexOfHashed(key, key.hashCode());
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    public final int indexOfNull() {
        int i;
        int end;
        int N = this.size;
        if (N == 0) {
            return -1;
        }
        // Non-null elements that hash to 0 share the run with null, so matches are found by
        // identity with null.
        int index = java.util.Arrays.binarySearch(this.hashes, 0, N, 0);
        if (index < 0 || this.array[index] == null) {
            return index;
        }
        for (end = index + 1; end < N && this.hashes[end] == 0; end++) {
            if (this.array[end] == null) {
                return end;
            }
        }
        for (i = index - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if (this.array[i] == null) {
                return i;
            }
        }
        return end ^ -1;
    }

    @Override
    public final boolean remove(Object key) {
        int index = indexOf(key);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection<?> elements) {
        boolean changed = false;
        Iterator<?> it = elements.iterator();
        while (it.hasNext()) {
            changed |= remove(it.next());
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection<?> elements) {
        boolean changed = false;
        // Walks backward so that each shift done by removeAt does not skip an element not yet
        // checked.
        for (int i = this.size - 1; i >= 0; i--) {
            if (!elements.contains(this.array[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray() {
        Object[] result = new Object[this.size];
        System.arraycopy(this.array, 0, result, 0, this.size);
        return result;
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        // A too-small array is replaced by a new one of the same component type. A larger one gets
        // null right after the last element.
        if (array.length < this.size) {
            Class<?> componentType = array.getClass().getComponentType();
            T[] result = (T[]) ((Object[]) Array.newInstance(componentType, this.size));
            array = result;
        }
        System.arraycopy(this.array, 0, array, 0, this.size);
        if (array.length > this.size) {
            array[this.size] = null;
        }
        return array;
    }

    public final E removeAt(int index) {
        int n;
        Object[] objs;
        int[] oldHashes;
        Object[] oldObjs;
        int[] hashes;
        E old = (E) this.array[index];
        // Removing the last remaining element sends the arrays to the pool and resets to the empty
        // arrays.
        if (this.size <= 1) {
            recycleArrays(this.hashes, this.array, this.size);
            this.hashes = EMPTY_INTS;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
        } else {
            // Shrinks the storage when less than a third of it is in use.
            if (this.hashes.length > 8 && this.size < this.hashes.length / 3) {
                // Example: a capacity of 36 with size 11 shrinks to 11 + 5 = 16. Any size of 8 or
                // less shrinks to 8.
                if (this.size > 8) {
                    n = this.size + (this.size >> 1);
                } else {
                    n = 8;
                }
                oldHashes = this.hashes;
                oldObjs = this.array;
                allocArrays(n);
                // Decremented first, so size - index is the count of elements after the removed
                // one.
                this.size--;
                if (index > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                    System.arraycopy(oldObjs, 0, this.array, 0, index);
                }
                if (index < this.size) {
                    System.arraycopy(oldHashes, index + 1, this.hashes, index, this.size - index);
                    System.arraycopy(oldObjs, index + 1, this.array, index, this.size - index);
                }
            } else {
                this.size--;
                if (index < this.size) {
                    hashes = this.hashes;
                    System.arraycopy(hashes, index + 1, hashes, index, this.size - index);
                    objs = this.array;
                    System.arraycopy(objs, index + 1, objs, index, this.size - index);
                }
                // Clears the vacated last slot so it does not keep a reference.
                this.array[this.size] = null;
            }
        }
        return old;
    }
}
