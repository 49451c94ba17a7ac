/*
 * Runnable that only delegates to the wrapped task; the connector uses it to post the scan
 * timeout.
 */
package nc.renaelcrepus.appcache;

public final class DelayedRunnable implements Runnable {
    public final Runnable task;

    public DelayedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
