/*
 * Given a RemoteListener, unregisters the held observer from it. If the listener is null or
 * unregisterObserver throws, it runs the stored callback instead, and both paths return
 * Unit.INSTANCE.
 */
package nc.renaelcrepus.appcache;

public final class FallbackRunnable extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final Runnable $callback;
    public final SpaceScanCallback $observer;

    public FallbackRunnable(Runnable runnable, SpaceScanCallback junkScanCallback) {
        super(1);
        this.$callback = runnable;
        this.$observer = junkScanCallback;
    }

    @Override
    public Unit transform(RemoteListener listener) {
        if (listener != null) {
            try {
                listener.unregisterObserver(this.$observer);
                return Unit.INSTANCE;
            } catch (Exception e) {
                // Registration failed; fall back to the callback below
            }
        }
        // Reached only when the listener is null or unregistering threw.
        this.$callback.run();
        return Unit.INSTANCE;
    }
}
