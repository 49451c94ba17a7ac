package nc.renaelcrepus.appcache;

/**
 * Asks the clean service to stop the storage scan that reports to the given callback.
 */
public final class CleanRequest extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final CleanCallback.CleanCallbackStub callback;

    public CleanRequest(CleanCallback.CleanCallbackStub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit transform(RemoteListener service) {
        if (service != null) {
            try {
                service.setListener(callback);
            } catch (Exception ignored) {
            }
        }
        return Unit.INSTANCE;
    }
}
