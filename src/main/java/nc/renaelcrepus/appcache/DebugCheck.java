package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;

/**
 * Tells whether the app runs as a debuggable build: there, failures that release builds swallow are thrown.
 */
public final class DebugCheck {

    public static boolean isDebuggable() {
        return BaseApplication.appContext != null
                && (BaseApplication.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
