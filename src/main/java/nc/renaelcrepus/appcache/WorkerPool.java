/*
 * Base class that declares abstract hooks to create a parameter, process it into a result and
 * consume that result. It also holds a bounded work queue, a one-slot signal queue, a lock and an
 * atomic active counter for subclasses to share.
 */
package nc.renaelcrepus.appcache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class WorkerPool<Param, Result> {
    public abstract Param createParam();

    public abstract void consume(Result result);

    public abstract Result process(Param param);

    public final int maxWorkers;

    public final LinkedBlockingQueue<Object> queue;

    public final LinkedBlockingQueue<Object> signalQueue;

    public final Object lock;

    public final AtomicInteger activeCount;

    public WorkerPool(int maxWorkers) {
        this.lock = new Object();
        this.activeCount = new AtomicInteger(0);
        // The worker count is clamped: 0 or less becomes 8, and anything above 50 becomes 50; for
        // example, 100 gives 50 workers and a queue capacity of 100.
        if (maxWorkers <= 0) {
            maxWorkers = 8;
        } else if (maxWorkers > 50) {
            maxWorkers = 50;
        }
        int i = maxWorkers;
        this.maxWorkers = i;
        this.queue = new LinkedBlockingQueue<>(i * 2);
        // The signal queue holds at most one element at a time.
        this.signalQueue = new LinkedBlockingQueue<>(1);
    }
}
