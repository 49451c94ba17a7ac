package nc.renaelcrepus.appcache;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Helpers around the app's accessibility service.
 */
public final class NodeFinder {

    /** Whether accessibility is on and one of the app's own accessibility services is enabled. */
    public static boolean isServiceEnabled() {
        Context context = BaseApplication.appContext;
        ContentResolver resolver = context.getContentResolver();
        if (Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        for (String service : services.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (name != null && context.getPackageName().equals(name.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The handler to post the accessibility work on: the given one, else the main thread's. */
    public static Handler retrieveHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** The app's own label, as the launcher shows it. */
    public static String getAppName() {
        Context context = BaseApplication.appContext;
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
