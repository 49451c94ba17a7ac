/*
 * Service action that passes its stored callback to addObserver; a null service is skipped,
 * exceptions are swallowed, and Unit.INSTANCE is always returned.
 */
package nc.renaelcrepus.appcache;

public final class CallbackAction extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final ICleanCallback.Stub callback;

    public CallbackAction(ICleanCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit transform(RemoteListener service) {
        if (service != null) {
            try {
                service.addObserver(callback);
            } catch (Exception ignored) {}
        }

        return Unit.INSTANCE;
    }
}
