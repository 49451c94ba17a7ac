/*
 * Shared Runnable that, when run, passes DeferredState.pending to the listener held in
 * DeferredState.state, or does nothing if no listener is set.
 */
package nc.renaelcrepus.appcache;

public final class DeferredNotifier implements Runnable {
    public static final DeferredNotifier INSTANCE = new DeferredNotifier();

    @Override // java.lang.Runnable
    public final void run() {
        StateListener stateListener = DeferredState.state;
        if (stateListener != null) {
            stateListener.dispatch(DeferredState.pending);
        }
    }
}
