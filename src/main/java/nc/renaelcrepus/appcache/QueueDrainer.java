/*
 * Worker loop for a pool. It takes items from the pool's queue, processes each one and puts the
 * result on the signal queue. The pool's lock object serves as a stop marker, and the last worker
 * to reach it forwards it so a consumer learns that every worker has finished.
 */
package nc.renaelcrepus.appcache;

import java.util.concurrent.atomic.AtomicInteger;

public final class QueueDrainer implements Runnable {
    public final WorkerPool owner;

    public final AtomicInteger activeWorkers;

    public QueueDrainer(WorkerPool owner, AtomicInteger atomicInteger) {
        this.owner = owner;
        this.activeWorkers = atomicInteger;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    Object z = this.owner.queue.take();

                    if (z == this.owner.lock) {
                        // if all workers done, put lock into signalQueue
                        if (this.activeWorkers.decrementAndGet() == 0) {
                            this.owner.signalQueue.put(this.owner.lock);
                        }
                        break;
                    }

                    this.owner.signalQueue.put(this.owner.process(z));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }

            // Reached only after the stop marker has been taken.
            this.owner.activeCount.decrementAndGet();
            return;
        }
    }
}
