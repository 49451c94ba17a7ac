/*
 * Updates AppLabelProvider's caches when a package broadcast arrives. A removal drops the package
 * from all four caches at once. Any other action reloads its ApplicationInfo on the background
 * executor and refreshes the installed-app cache with it.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps AppLabelProvider's caches in step with apps being installed, updated and removed.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // The data is a package URI, so "package:com.example.app" yields "com.example.app"; no
        // data or an empty part means the broadcast is ignored.
        final String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // A removal marked as replacing is the first half of an update, so the caches are
            // kept.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            AppLabelProvider.installedApps.remove(packageName);
            AppLabelProvider.launchableApps.remove(packageName);
            AppLabelProvider.labels.remove(packageName);
            AppLabelProvider.icons.remove(packageName);
            return;
        }
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationInfo info = AppLabelProvider.packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    // The icon is dropped so it is loaded again for the new version.
                    AppLabelProvider.icons.remove(packageName);
                    AppLabelProvider.updateInstalledCache(AppLabelProvider.instance, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
