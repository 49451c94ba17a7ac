package nc.renaelcrepus.appcache;

/**
 * What the app's screens tell the app lock (AppLockManager, the same calls that AppLockProvider takes): a package
 * the lock leaves alone for a while (the system page the user is sent to for a permission) and the re-lock mode
 * (1 after the screen goes off, 2 after the app is left); and the source and names of the app lock's event logs,
 * lost with the app's hidden strings.
 */
public final class ServiceMessages {

    public static final String KEY_FLAG = "";
    public static final String PATH_PREFIX = "";

    public static String getEventSource() {
        return "";
    }

    public static void sendMessage(String packageName) {
        AppLockManager.INSTANCE.addTemporaryWhitelist(packageName);
    }

    public static void sendErrorMessage(String packageName) {
        AppLockManager.INSTANCE.removeTemporaryWhitelist(packageName);
    }

    public static void sendCode(int lockMode) {
        AppLockManager.INSTANCE.setLockMode(lockMode);
    }
}
