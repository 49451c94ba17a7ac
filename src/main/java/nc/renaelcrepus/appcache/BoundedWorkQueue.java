/*
 * Abstract base that holds a clamped capacity, a lock object, a one-slot blocking queue and an
 * atomic counter for subclasses to use. Subclasses report each outcome through onResult.
 */
package nc.renaelcrepus.appcache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 保存受限容量的工作队列基类。
 * @param <Param> 传入参数类型
 * @param <Result> 结果类型
 */
public abstract class BoundedWorkQueue<Param, Result> {
    public final int capacity;
    public final Object lock = new Object();
    public final LinkedBlockingQueue<Object> queue;
    public final AtomicInteger count = new AtomicInteger(0);

    /**
     * Example: a capacity of 0 or -3 becomes 8, 120 becomes 50, and 20 stays 20.
     */
    public BoundedWorkQueue(int capacity) {
        // 非正数取默认值 8，上限为 50
        if (capacity <= 0) {
            this.capacity = 8;
        } else if (capacity > 50) {
            this.capacity = 50;
        } else {
            this.capacity = capacity;
        }
        // The queue holds at most one element, whatever the clamped capacity is.
        queue = new LinkedBlockingQueue<>(1);
    }

    /**
     * 结果回调。
     */
    public abstract void onResult(boolean hasResult, Result result);

}
