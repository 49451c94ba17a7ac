package nc.renaelcrepus.appcache;

public final class StartupInitializer extends LambdaBase implements Supplier<Unit> {
    public static final StartupInitializer INSTANCE = new StartupInitializer();

    public StartupInitializer() {
        super(0);
    }

    // Reading these singletons forces their classes to initialize.
    @Override
    public Unit get() {
        AppLabelProvider appCache = AppLabelProvider.instance;
        AppLockManager appLockManager = AppLockManager.INSTANCE;
        if (BlockedPackageCache.companion == null) {
            throw null;
        }
        BlockedPackageCache blockedPackageCache = BlockedPackageCache.instance;
        BlockNotificationBar blockNotificationBar = BlockNotificationBar.INSTANCE;
        return Unit.INSTANCE;
    }
}
