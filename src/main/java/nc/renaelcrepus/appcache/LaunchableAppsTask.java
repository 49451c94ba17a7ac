/*
 * Scans an inclusive index range of an app list and returns a HashMap from package name to
 * ApplicationInfo for each app the PackageManager returns a launch intent for. The manager, list
 * and bounds are fixed at construction, and call() only reads them.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class LaunchableAppsTask implements Callable {
    public final PackageManager packageManager;
    public final List<ApplicationInfo> apps;
    public final int from;
    public final int to;

    // Collects the apps in the index range [from, to] that have a launch intent, keyed by package name.
    @Override
    public Object call() {
        HashMap result = new HashMap<>();
        int i = from;
        int end = to;
        // When from > to (say 3 and 2), the empty map is returned without reading the list.
        if (i <= end) {
            while (true) {
                // Post-increment makes curr the index handled this pass; stopping after curr ==
                // end includes to, so from=0,to=2 visits 0, 1, 2. Both bounds must be valid list
                // indices.
                int curr = i++;
                Object pkg = apps.get(curr).packageName;
                if (pkg != null) {
                    Object intent;
                    try {
                        intent = packageManager.getLaunchIntentForPackage(
                                (String) pkg);
                    } catch (Throwable ignored) {
                        // Any failure during lookup counts as not launchable, so one package can't
                        // abort the range.
                        intent = null;
                    }
                    if (intent != null) {
                        // A repeated package name overwrites its earlier entry.
                        result.put(pkg, apps.get(curr));
                    }
                }
                if (curr == end) {
                    return result;
                }
            }
        } else {
            return result;
        }
    }

    public LaunchableAppsTask(
            PackageManager packageManager,
            List<? extends ApplicationInfo> apps,
            int from,
            int to
    ) {
        Preconditions.checkNotNullParameter(packageManager,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apps,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.apps = (List<ApplicationInfo>) apps;
        this.from = from;
        this.to = to;
    }
}
