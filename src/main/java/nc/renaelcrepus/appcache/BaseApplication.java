/*
 * Base Application that publishes itself and its base context through static fields as soon as
 * attachBaseContext runs, then does per-process setup in onCreate. onCreate returns early when the
 * OptApplication subclass reports isCurrentProcess() as true. Otherwise it gives each non-package
 * process its own WebView data directory, hands the application context to ContentObservers,
 * starts LaunchRecorder and AppState, and creates the foreground tracker only in the main process.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oh.app.OptApplication;

/**
 * Application 基类
 */
@SuppressLint("StaticFieldLeak")
public abstract class BaseApplication extends Application {
    /**
     * Set in attachBaseContext, so it is null before the framework attaches the context.
     */
    public static BaseApplication instance;
    public static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        instance = this;
    }

    public static String getProcessName() {
        return ProcessUtils.getProcessName();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The cast requires every concrete subclass to be an OptApplication, otherwise a
        // ClassCastException is thrown here.
        boolean isCurrentProcess = ((OptApplication) this).isCurrentProcess();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (isCurrentProcess) {
            return;
        }

        Trace.beginSection(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // WebView.setDataDirectorySuffix exists from API 28, and a process whose name differs from
        // the package name gets its own suffix so it does not share WebView data with the main
        // process.
        if (Build.VERSION.SDK_INT >= 28) {
            String currentProcess = ProcessUtils.getProcessName();
            String defaultProcess = getPackageName();
            if (!TextUtils.equals(defaultProcess, currentProcess)) {
                WebView.setDataDirectorySuffix(currentProcess);
            }
        }

        // 初始化 ContentObservers
        Preconditions.requireNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContentObservers.appContext = getApplicationContext();

        LaunchRecorder.start();
        AppState.init(this);

        boolean isMainProcess = TextUtils.equals(ProcessUtils.getProcessName(), getPackageName());

        if (isMainProcess) {
            AppForegroundTracker.getInstance();
        }

        Trace.endSection();
    }
}
