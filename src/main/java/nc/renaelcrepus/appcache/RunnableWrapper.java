/*
 * Runs the wrapped Runnable when run() is called and adds no behaviour of its own.
 */
package nc.renaelcrepus.appcache;

public final class RunnableWrapper
        implements Runnable {
    public final Runnable delegate;

    public RunnableWrapper(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        this.delegate.run();
    }
}
