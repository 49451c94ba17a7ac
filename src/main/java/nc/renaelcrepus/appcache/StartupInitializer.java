/*
 * A singleton Supplier whose get throws NullPointerException when BlockedPackageCache.companion is
 * null, and otherwise returns Unit.INSTANCE without doing anything else.
 */
package nc.renaelcrepus.appcache;

public final class StartupInitializer extends LambdaBase implements Supplier<Unit> {
    public static final StartupInitializer INSTANCE = new StartupInitializer();

    public StartupInitializer() {
        super(0);
    }

    // Reading these singletons forces their classes to initialize.
    @Override
    public Unit get() {
        if (BlockedPackageCache.companion == null) {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
