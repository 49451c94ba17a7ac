/*
 * Bulk look-ups over lists of installed apps. Launchability and icons are computed by task objects
 * given the whole list as an inclusive index range, and labels come from a plain loop. Each method
 * runs on the caller's thread and returns a map keyed by package name.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bulk look-ups of installed apps for AppLabelProvider: which can be launched, their labels and their icons.
 */
public final class AppInfoUtils {

    public static final Map<String, ApplicationInfo> filterLaunchable(PackageManager packageManager,
                                                                      List<ApplicationInfo> apps) {
        // The task gets the inclusive range 0 to size-1 and call() runs it right here on this
        // thread; for 10 apps that is indices 0 to 9.
        return (Map<String, ApplicationInfo>) new LaunchableAppsTask(packageManager, apps, 0, apps.size() - 1).call();
    }

    public static final Map<String, String> loadLabels(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo info : apps) {
            try {
                // When two entries share a package name, the later label replaces the earlier one.
                labels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
            } catch (Throwable e) {
                // A failing label skips only that app, which is then absent from the map, and the
                // loop goes on.
                e.printStackTrace();
            }
        }
        return labels;
    }

    public static final Map<String, Drawable> loadIcons(PackageManager packageManager, List<String> packageNames) {
        // Same pattern as filterLaunchable: an inclusive range over all package names, run
        // synchronously.
        return (Map<String, Drawable>) new AppIconLoader(packageManager, packageNames, 0, packageNames.size() - 1).call();
    }
}
