/*
 * Stateless service action shared through INSTANCE that calls clearAll; a null service is skipped,
 * exceptions are printed, and Unit.INSTANCE is always returned.
 */
package nc.renaelcrepus.appcache;

public final class SyncAction extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public static final SyncAction INSTANCE = new SyncAction();

    public SyncAction() {
        super(1);
    }

    @Override
    public Unit transform(RemoteListener service) {
        if (service != null) {
            try {
                service.clearAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Unit.INSTANCE;
    }
}
