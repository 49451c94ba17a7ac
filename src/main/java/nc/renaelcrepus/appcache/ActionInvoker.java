/*
 * Detaches a stored CleanCallbackStub from a RemoteListener when applied and yields Unit, so it
 * can be passed where a one-argument function is expected.
 */
package nc.renaelcrepus.appcache;

public final class ActionInvoker extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final CleanCallback.CleanCallbackStub listener;

    public ActionInvoker(CleanCallback.CleanCallbackStub listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Unit transform(RemoteListener maintRemote) {
        // A null remote is skipped, and any Exception raised while detaching is caught, so Unit is
        // returned either way.
        if (maintRemote != null) {
            try {
                CleanCallback.CleanCallbackStub listener = this.listener;
                if (listener == null) {
                    throw null;
                }
                maintRemote.detachListener(listener);
            } catch (Exception e) {
            }
        }
        return Unit.INSTANCE;
    }
}
