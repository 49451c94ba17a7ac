package nc.renaelcrepus.appcache;

public final class AppLockCallback implements AppColorCache.Callback {

    @Override
    public void onAppChanged(String packageName) {
        if (packageName.length() == 0) {
            return;
        }

        AppLockManager.instance.addToWhitelist(packageName);
    }
}
