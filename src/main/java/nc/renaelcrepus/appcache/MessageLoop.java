/*
 * Drains handler.signalQueue, passing each object to handler.consume until the handler's lock
 * object arrives as an end marker. Interrupts are printed and waiting resumes. After the marker,
 * consume(null) runs once and activeCount drops by one.
 */
package nc.renaelcrepus.appcache;

public final class MessageLoop implements Runnable {
    public final WorkerPool handler;

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    Object object = handler.signalQueue.take();
                    // the lock object marks the end of the queue
                    if (object == handler.lock) {
                        break;
                    }
                    handler.consume(object);
                }
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
                continue;
            }
            handler.consume(null);
            handler.activeCount.decrementAndGet();
            return;
        }
    }

    public MessageLoop(WorkerPool workerPool) {
        this.handler = workerPool;
    }
}
