/*
 * Resolves an installed package name to its user-visible application label through the
 * PackageManager and remembers each successful lookup in a process-wide map, so later calls for
 * the same package skip the PackageManager query.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class AppLabelLoader {
    public static final AppLabelLoader INSTANCE = new AppLabelLoader();

    public static final PackageManager packageManager;

    public static final HashMap<String, String> labelCache;

    static {
        // The static setup reads BaseApplication.appContext, so this class must not be first
        // touched before that context is set; otherwise the null checks make class initialization
        // fail.
        Context appContext = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageManager packageManager2 = appContext.getPackageManager();
        Preconditions.requireNotNullMessage(packageManager2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = packageManager2;
        labelCache = new HashMap<>();
    }

    public final String getAppLabel(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isEmpty = packageName.length() == 0;
        if (isEmpty) {
            return "";
        }
        if (labelCache.containsKey(packageName)) {
            String str = labelCache.get(packageName);
            Preconditions.requireNotNullObject(str);
            return str;
        }
        try {
            PackageManager packageManager2 = packageManager;
            String label = packageManager2.getApplicationInfo(packageName, 0).loadLabel(packageManager2).toString();
            labelCache.put(packageName, label);
            return label;
        } catch (Throwable unused) {
            return "";
        }
    }
}
