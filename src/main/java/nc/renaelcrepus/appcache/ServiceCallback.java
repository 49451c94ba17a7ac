/*
 * Registers a junk-clean listener with the clean service under the stored name. It runs the
 * failure action when the service is null or registration throws.
 */
package nc.renaelcrepus.appcache;

public final class ServiceCallback extends LambdaBase implements ValueTransform<RemoteListener, Unit> {

    public final Runnable onFailure;
    public final String serviceName;
    public final AppJunkCleanListener listener;

    @Override
    public Unit transform(RemoteListener svc) {
        try {
            if (svc != null) {
                svc.addCallback(serviceName, listener);
                return Unit.INSTANCE;
            }
        } catch (Exception ignored) {
        }
        // Reached only when registration did not succeed; in AppJunkCleaner this action is the
        // finish-once step.
        onFailure.run();
        return Unit.INSTANCE;
    }

    public ServiceCallback(Runnable onFailure, String serviceName, AppJunkCleanListener listener) {
        super(1);
        this.onFailure = onFailure;
        this.serviceName = serviceName;
        this.listener = listener;
    }
}
