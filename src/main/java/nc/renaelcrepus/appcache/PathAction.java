/*
 * Service action that passes its path to setName; a null service is skipped, exceptions are
 * printed rather than thrown, and Unit.INSTANCE is always returned.
 */
package nc.renaelcrepus.appcache;

public final class PathAction extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final String path;

    public PathAction(String path) {
        super(1);
        this.path = path;
    }

    @Override
    public Unit transform(RemoteListener service) {
        if (service != null) {
            try {
                service.setName(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Unit.INSTANCE;
    }
}
