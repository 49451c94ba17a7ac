/*
 * Reuses objects through a queue: acquire polls the queue and calls create when it is empty, while
 * release keeps an object only if fewer than 20 are already held and otherwise drops it.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.util.Util;
import java.util.Queue;

public abstract class ObjectPool2<T extends Poolable> {
    public final Queue<T> pool;

    public ObjectPool2() {
        this.pool = Util.createQueue(20);
    }

    public abstract T create();

    public void release(T t) {
        if (pool.size() < 20) {
            pool.offer(t);
        }
    }

    public T acquire() {
        T t = pool.poll();
        return t == null ? create() : t;
    }
}
