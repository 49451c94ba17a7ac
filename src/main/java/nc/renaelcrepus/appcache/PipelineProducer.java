package nc.renaelcrepus.appcache;

/**
 * Feeds a WorkerPool: reads params with createParam() until it gives null, queues each for the workers, then
 * queues the pool's lock once per worker so that every worker ends.
 */
public final class PipelineProducer implements Runnable {
    public final WorkerPool owner;

    public PipelineProducer(WorkerPool owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    Object param = owner.createParam();
                    if (param == null) {
                        break;
                    }
                    owner.queue.put(param);
                }
                for (int i = 0; i < owner.maxWorkers; i++) {
                    owner.queue.put(owner.lock);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }
            owner.activeCount.decrementAndGet();
            return;
        }
    }
}
