/*
 * Drains the owner's blocking queue on a worker thread, passing each item to onResult(false,
 * item). When it takes the owner's lock object, which acts as the stop marker, it reports
 * onResult(true, null), decrements the owner's count and exits.
 */
package nc.renaelcrepus.appcache;

public final class QueueConsumer implements Runnable
{
    public final BoundedWorkQueue owner;
    
    public QueueConsumer(final BoundedWorkQueue owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        while (true) {
            try {
                Object value;
                while (true) {
                    value = owner.queue.take();
                    // the sentinel object ends the consumer
                    if (value == owner.lock) {
                        owner.onResult(true, null);
                        owner.count.decrementAndGet();
                        return;
                    }
                    owner.onResult(false, value);
                }
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
                continue;
            }
        }
    }
}
