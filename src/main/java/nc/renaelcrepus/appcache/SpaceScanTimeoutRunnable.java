/*
 * Runs the wrapped runnable when run, adding no work of its own.
 */
package nc.renaelcrepus.appcache;

public final class SpaceScanTimeoutRunnable implements Runnable {
    public final Runnable runnable;

    public SpaceScanTimeoutRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

}
