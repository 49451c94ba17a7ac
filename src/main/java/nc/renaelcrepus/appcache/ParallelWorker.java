/*
 * Runs a BoundedTaskRunner's items on job.poolSize threads. run fetches the list and starts that
 * many ItemWorkers, which share an index counter. Each worker claims indices until the list runs
 * out and puts non-null results on job.taskQueue. job.lock goes on the queue as the end marker:
 * immediately when there are no items, otherwise from whichever worker brings remainingThreads to
 * zero. runningState rises once per started worker and falls once per finished worker and once for
 * run itself.
 */
package nc.renaelcrepus.appcache;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelWorker implements Runnable {

    public final BoundedTaskRunner job;

    public ParallelWorker(BoundedTaskRunner job) {

        this.job = job;
    }

    class ItemWorker implements Runnable {
        @Override
        public void run() {
            while (true) {
                // Each index goes to exactly one worker. For example, with 3 items and 2 workers,
                // indices 0 to 2 are claimed, then both workers read 3 or more and stop.
                int i = nextIndex.getAndIncrement();
                if (i >= items.size()) {
                    break;
                }
                try {
                    Object output = job.processItem(i, items.get(i));
                    if (output != null)
                        job.taskQueue.put(output);
                } catch (InterruptedException | RuntimeException e) {
                    e.printStackTrace();
                }
            }

            // The last worker to finish signals completion
            if (remainingThreads.decrementAndGet() == 0) {
                try {
                    job.taskQueue.put(job.lock);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Decremented only after any end marker has been queued.
            job.runningState.decrementAndGet();
        }

        // State shared between all workers started by one run
        AtomicInteger nextIndex;
        AtomicInteger remainingThreads;
        List items;

        public ItemWorker(
                AtomicInteger nextIndex,
                AtomicInteger remainingThreads,
                List items) {

            this.nextIndex = nextIndex;
            this.remainingThreads = remainingThreads;
            this.items = items;

        }

    }

    @Override
    public void run() {
        List items = job.fetchItems();
        // With nothing to process, the end marker is queued directly and no threads start.
        if (items == null || items.isEmpty()) {
            try {
                job.taskQueue.put(job.lock);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            job.runningState.decrementAndGet();
            return;
        }
        final AtomicInteger nextIndex = new AtomicInteger(0);
        // Starting at poolSize means only the last worker to exit reaches zero.
        final AtomicInteger remainingThreads = new AtomicInteger(job.poolSize);
        for (int i = 0; i < job.poolSize; i++) {
            job.runningState.incrementAndGet();
            new Thread(new ItemWorker(nextIndex, remainingThreads, items)).start();
        }
        // Balances this run call; each worker drops its own increment when it exits.
        job.runningState.decrementAndGet();
    }

}
