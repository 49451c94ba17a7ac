/*
 * Keeps a process-wide cache of installed apps, launchable apps, their labels and their icons,
 * filled in the background as soon as the class is initialized. Loading runs in stages: loadAll
 * lists the installed apps and filters the launchable ones. It then schedules loadLabels and
 * loadIcons on the shared executor, and each of those three stages counts down loadLatch once.
 * Some getters block on the latch and return a copy of a map. Others check the latch count and
 * query the PackageManager directly while loading is still running.
 */
package nc.renaelcrepus.appcache;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class AppLabelProvider {
    /**
     * Single shared instance; its methods all read the same static maps, so every caller sees one
     * cache.
     */
    public static final AppLabelProvider instance = new AppLabelProvider();
    public static final PackageManager packageManager;
    public static final Object lock;
    /**
     * Keyed by package name; holds every app returned by the initial query plus any added later
     * through updateInstalledCache.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> installedApps;
    /**
     * Subset of installedApps keyed by package name; labels and icons are bulk-loaded only for
     * these entries.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableApps;
    public static final ConcurrentHashMap<String, String> labels;
    public static final ConcurrentHashMap<String, Drawable> icons;
    // Released once the launchable apps, the labels and the icons have been loaded.
    public static final CountDownLatch loadLatch;

    static {
        packageManager = BaseApplication.appContext.getPackageManager();
        lock = new Object();
        installedApps = new ConcurrentHashMap<>();
        launchableApps = new ConcurrentHashMap<>();
        labels = new ConcurrentHashMap<>();
        icons = new ConcurrentHashMap<>();
        loadLatch = new CountDownLatch(3);
        // Starts loading on the executor, so the first access to the class triggers it without
        // blocking the caller.
        ExecutorHolder.executor.execute(AppLabelProvider::loadAll);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseApplication.appContext.registerReceiver(new PackageChangeReceiver(), filter);
    }

    public static final void loadAll() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Timestamp start = new Timestamp();
        start.millis = System.currentTimeMillis();
        ArrayList<ApplicationInfo> installedList = new ArrayList<>();
        // A failure to list installed apps is printed and swallowed, leaving installedList empty
        // so the later stages still run and still release the latch.
        try {
            try {
                installedList.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        // If a package name appears twice, the later entry overwrites the earlier one.
        for (ApplicationInfo info : installedList) {
            installedApps.put(info.packageName, info);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - start.millis);
        try {
            start.millis = System.currentTimeMillis();
            // Filters a snapshot copy of the installed values, so concurrent puts into
            // installedApps do not affect this pass.
            launchableApps.putAll(AppInfoUtils.filterLaunchable(packageManager, new ArrayList<>(installedApps.values())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Counted down in finally, so waiters are released even when the filter throws.
            loadLatch.countDown();
        }
        // Labels and icons load in parallel only after launchableApps is filled, since both read
        // it; they share the same Timestamp object.
        ExecutorHolder.executor.execute(() -> loadLabels(start));
        ExecutorHolder.executor.execute(() -> loadIcons(start));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Adds or refreshes one package: it goes into installedApps and gets a fresh label, and it
     * goes into launchableApps only when a launch intent exists. Entries are never removed here
     * and no icon is loaded; null info is ignored.
     */
    public static final void updateInstalledCache(AppLabelProvider provider, ApplicationInfo info) {
        if (info != null) {
            try {
                installedApps.put(info.packageName, info);
                boolean launchable = false;

                try {
                    if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                        launchable = true;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                if (launchable) {
                    launchableApps.put(info.packageName, info);
                }

                labels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bulk-loads labels for launchable apps only; for other packages the getters fall back to
     * direct PackageManager lookups.
     */
    public static final void loadLabels(Timestamp loadTimestamp) {
        try {
            loadTimestamp.millis = System.currentTimeMillis();
            labels.putAll(AppInfoUtils.loadLabels(packageManager, new ArrayList<>(launchableApps.values())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    System.currentTimeMillis() - loadTimestamp.millis);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Always counts down, so a failed label load still opens the latch, possibly with
            // labels left empty.
            loadLatch.countDown();
        }
    }

    public static final void loadIcons(Timestamp loadTimestamp) {
        try {
            loadTimestamp.millis = System.currentTimeMillis();
            // Icons are looked up by package name, hence the key set rather than the
            // ApplicationInfo values.
            icons.putAll(AppInfoUtils.loadIcons(packageManager,
                    new ArrayList<>(((AbstractMap<String, ApplicationInfo>) launchableApps).keySet())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            icons.size();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Uses the cache only once all loading is done and the package is present. Otherwise it asks
     * the PackageManager every time without storing the answer, and returns null if that lookup
     * fails.
     */
    public final String getAppLabel(ApplicationInfo info) {
        if (loadLatch.getCount() == 0L && labels.containsKey(info.packageName)) {
            return labels.get(info.packageName);
        }

        try {
            return packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks until loading finishes. If the wait is interrupted, the interrupt flag is restored
     * and the finally block still copies whatever launchable packages exist at that moment.
     */
    public final ArrayList<String> getLaunchablePackages() {
        ArrayList<String> packages = new ArrayList<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            packages.addAll(((AbstractMap<String, ApplicationInfo>) launchableApps).keySet());
        }

        return packages;
    }

    /**
     * Null or empty names give null. The cached label is used only after loading completes.
     * Otherwise the app info is fetched by name, and an unknown package ends in null.
     */
    public final String getPackageLabel(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        } else if (loadLatch.getCount() == 0L && labels.containsKey(pkg)) {
            return labels.get(pkg);
        } else {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                return packageManager.getApplicationLabel(appInfo).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * A cached icon is returned only after loading completes; any miss goes to loadIcon, whose
     * result is not stored in icons.
     */
    public final Drawable getIcon(String pkg) {
        if (pkg == null) {
            return null;
        } else if (loadLatch.getCount() == 0L) {
            Drawable icon = icons.get(pkg);
            if (icon != null) {
                return icon;
            }
        }

        return this.loadIcon(pkg);
    }

    /**
     * After loading, answers only from installedApps, so an uncached package yields null with no
     * PackageManager query. Before that, it queries the PackageManager directly.
     */
    public final ApplicationInfo getAppInfo(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        } else if (loadLatch.getCount() == 0L) {
            return installedApps.get(pkg);
        } else {
            try {
                return packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns a new list on each call, so callers can modify it without touching the cache.
     */
    public final ArrayList<ApplicationInfo> getInstalledApps() {
        ArrayList<ApplicationInfo> list = new ArrayList<>();
        Collection<ApplicationInfo> source;
        if (loadLatch.getCount() == 0L) {
            source = installedApps.values();
        } else {
            System.currentTimeMillis();
            source = this.queryInstalledApps();
        }

        list.addAll(source);
        return list;
    }

    /**
     * True once all three stages have counted down, including stages that failed.
     */
    public final boolean isLoaded() {
        return loadLatch.getCount() == 0L;
    }

    /**
     * Uses the same blocking and interrupt handling as getLaunchablePackages. It returns a copy,
     * so later cache changes are not reflected.
     */
    public final HashMap<String, Drawable> getIconMap() {
        HashMap<String, Drawable> iconMap = new HashMap<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            iconMap.putAll(icons);
        }

        return iconMap;
    }

    /**
     * Before loading completes, names come from a fresh full query instead of waiting on the
     * latch.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> names = new ArrayList<>();
        if (loadLatch.getCount() == 0L) {
            names.addAll(((AbstractMap<String, ApplicationInfo>) installedApps).keySet());
        } else {
            for (ApplicationInfo item : queryInstalledApps()) {
                names.add(item.packageName);
            }
        }

        return names;
    }

    public final HashMap<String, ApplicationInfo> getLaunchableAppMap() {
        HashMap<String, ApplicationInfo> appMap = new HashMap<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            appMap.putAll(launchableApps);
        }

        return appMap;
    }

    /**
     * Returns null if the package is unknown or the lookup throws.
     */
    public final Drawable loadIcon(String pkg) {
        try {
            Drawable drawable = packageManager.getApplicationIcon(pkg);
            // Adaptive icons are flattened to a bitmap
            if (Build.VERSION.SDK_INT >= 26 && drawable != null && drawable instanceof AdaptiveIconDrawable) {
                // ARGB_8888 keeps the alpha channel, so the transparent areas of the flattened
                // icon survive.
                return new BitmapDrawable(null, BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888));
            }

            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Map<String, String> getLabelMap() {
        HashMap<String, String> labelMap = new HashMap<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            labelMap.putAll(labels);
        }

        return labelMap;
    }

    /**
     * The return inside finally makes this always return the list, empty when the query fails, and
     * it also swallows any Throwable, not only Exception.
     */
    public final ArrayList<ApplicationInfo> queryInstalledApps() {
        ArrayList<ApplicationInfo> result = new ArrayList<>();

        try {
            result.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }
}
