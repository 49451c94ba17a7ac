package com.oh.app.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

import nc.renaelcrepus.appcache.AppLabelProvider;

/** Installed apps, the activity manager and waiting for background work, as the speed tools' tests need them. */
public final class SpeedApps {

    /**
     * Installs a user app with a launcher activity. AppLabelProvider learns of it as its package-added receiver
     * would tell it (that receiver's actions are hidden strings here).
     */
    public static ApplicationInfo install(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        AppLabelProvider.updateInstalledCache(AppLabelProvider.instance, info.applicationInfo);
        AppLabelProvider.icons.put(packageName, new ColorDrawable(Color.BLUE));
        return info.applicationInfo;
    }

    /**
     * The activity manager, reachable under the name the app asks for (a hidden string, empty here), with 4 GB of
     * memory of which 1 GB is free.
     */
    public static ActivityManager activityManager() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        base.setSystemService("", am);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        return am;
    }

    /** Runs the main looper in steps, letting background threads work, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition, Duration step, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }
}
