/*
 * Fixed-capacity LIFO pool: acquire hands back the most recently released object or null when
 * empty, and release throws on duplicates and returns false when full.
 */
package nc.renaelcrepus.appcache;

import androidx.core.util.Pools.Pool;

public class ObjectPool3<T> implements Pool<T> {
    public final Object[] items;
    /**
     * Count of pooled objects; slots 0 to size-1 hold them and the remaining slots are null.
     */
    public int size;

    public ObjectPool3(final int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            this.items = new Object[size];
        }
    }

    @Override
    public T acquire() {
        if (this.size > 0) {
            final int lastItemIndex = this.size - 1;
            final T instance = (T)this.items[lastItemIndex];

            // Clearing the slot drops the pool's reference, so the array holds only objects it
            // currently owns.
            this.items[lastItemIndex] = null;
            this.size--;
            return instance;
        } else {
            return null;
        }
    }

    @Override
    public boolean release(final T instance) {
        boolean contains = false;

        // Identity comparison, not equals; a linear scan, so each release costs O(size).
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == instance) {
                contains = true;
                break;
            }
        }

        if (contains) {
            throw new IllegalStateException("Already in the pool!");
        } else if (this.size < this.items.length) {
            this.items[this.size] = instance;
            this.size++;
            return true;
        } else {
            return false;
        }
    }
}
