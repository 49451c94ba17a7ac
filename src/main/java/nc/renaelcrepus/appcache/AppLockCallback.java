/*
 * Passes each non-empty package name that the color cache reports to the lock manager's
 * addToWhitelist.
 */
package nc.renaelcrepus.appcache;

public final class AppLockCallback implements AppColorCache.Callback {

    @Override
    public void onColorUpdated(String packageName) {
        if (packageName.length() == 0) {
            return;
        }

        AppLockManager.INSTANCE.addToWhitelist(packageName);
    }
}
