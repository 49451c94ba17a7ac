/*
 * Records, once per process, facts about the app's install in a single-process MMKV store: a
 * presence flag, the version name first stored, and the wall-clock time first stored. start()
 * guards a single call to recordLaunch(). That method reads the installed version, writes the flag
 * and registers a lifecycle counter when the flag is absent, then loads each persisted value into
 * the static fields. It writes the current value only when nothing usable was stored.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * 应用启动记录器
 */
public class LaunchRecorder {

    // MMKV 存储空间名称
    public static final String    STORE_NAME          = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    // 首次运行标记的键
    public static final String    VERSION_KEY         = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    // 用于存储版本名称的键
    public static final String    VERSION_NAME_KEY    = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    // 用于存储首次启动时间的键
    public static final String    FIRST_LAUNCH_TIME_KEY = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static String         savedVersionName = null; //保存的版本名
    public static Long           firstLaunchTime = 0L; //首次启动时间
    public static String         versionName = null; //当前版本名
    /**
     * Volatile, so the unlocked first check in start() sees a write made inside the lock by
     * another thread.
     */
    public static volatile boolean initialized   = false;

    public static void start() {
        if (initialized) return;
        synchronized (LaunchRecorder.class) {
            if (initialized) return;
            // Set before recordLaunch() runs, so an exception thrown there is not retried by a
            // later start() call.
            initialized = true;
            recordLaunch();
        }
    }

    public static void recordLaunch() {
        Context context = BaseApplication.appContext;
        ContentObservers mmkvStore = ContentObservers.factory.openSingleProcess(STORE_NAME);
        boolean hasVersion = false;

        // 获取当前版本名
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        String versionKey = VERSION_KEY;
        Log.d(versionKey, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 检查标记是否存在
        try {
            // The raw handle is null-checked and any Throwable is swallowed, so an unreadable
            // store leaves hasVersion false and the flag is written again.
            MMKV mmkv = mmkvStore.storage;
            if (mmkv != null) {
                hasVersion = mmkv.contains(versionKey);
            }
        } catch (Throwable e) {
            // 读取失败时视为不存在
        }
        if (!hasVersion) {
            mmkvStore.putBoolean(VERSION_KEY, true);

            Application application = BaseApplication.instance;
            // The callback only tracks activities created minus destroyed, and removes itself when
            // the count returns to zero. For example, two created and then two destroyed
            // unregisters it.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private int activityCount = 0; // 追踪 activity 的数量

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activityCount++;
                }

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activityCount--; // 销毁一个 Activity，减少计数

                    // 如果没有 Activity 了，则注销回调
                    if (activityCount == 0) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }

        // 获取保存的版本名
        savedVersionName = mmkvStore.getString(VERSION_NAME_KEY, "");
        // 如果保存的版本名为空，则将其设置为当前版本名
        if (TextUtils.isEmpty(savedVersionName)) {
            savedVersionName = versionName;
            mmkvStore.putString(VERSION_NAME_KEY, savedVersionName);
        }

        // 获取首次启动App时间
        firstLaunchTime = mmkvStore.getLong(FIRST_LAUNCH_TIME_KEY, 0L);
        // 如果首次启动时间为0，则将其设置为当前时间
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            mmkvStore.putLong(FIRST_LAUNCH_TIME_KEY, firstLaunchTime);
        }
    }
}
