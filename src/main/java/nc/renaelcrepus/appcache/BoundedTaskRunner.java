package nc.renaelcrepus.appcache;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a set of tasks with a restricted pool size.
 */
public abstract class BoundedTaskRunner<Param, Result> {

    public int poolSize;

    /**
     * queue to block on next item. just having 1 element here.
     */
    public LinkedBlockingQueue<Object> taskQueue;

    /**
     * the object that we lock against
     */
    public Object lock = new Object();

    /**
     * Status of the runner
     */
    public AtomicInteger runningState = new AtomicInteger(0);

    public void start2() {
        if (!runningState.compareAndSet(0, 1)) {
            return;
        }

        taskQueue.clear();

        // start the parallel execution thread
        runningState.incrementAndGet();
        new Thread(new ParallelWorker(this)).start();

        // start the de-queue thread
        runningState.incrementAndGet();
        new Thread(new QueueWorker(this)).start();

        runningState.decrementAndGet();
    }

    //========================= Implementation Interface ===============================

    /**
     * Implementation objects must override this to implement the function that will be executed
     * asynchronously
     *
     * @param index The index of the computation
     * @param param The input parameter for the computation
     * @return The computation result
     */
    public abstract Result processItem(int index, Param param);

    /**
     * Receives the result of a computation.
     *
     * @param cancelled true if the computation has been cancelled
     * @param result    The result of the computation
     */
    public abstract void onResult(boolean cancelled, Result result);

    /**
     * The implementation classes must supply the collection of items it wants to
     * perform computation into
     *
     * @return The collection of items which need to be computed
     */
    public abstract List<Param> fetchItems();

    /**
     * Uses 8 when the pool size is not positive and caps it at 50.
     *
     * @param poolSize Maximum number of threads that can execute in parallel
     */
    public BoundedTaskRunner(int poolSize) {

        if (poolSize <= 0) {
            poolSize = 8;
        } else if (poolSize > 50) {
            poolSize = 50;
        }

        this.poolSize = poolSize;
        taskQueue = new LinkedBlockingQueue<>(1);
    }
}
