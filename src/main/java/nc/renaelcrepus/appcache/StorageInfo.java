package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;

/**
 * The data partition's size and the package manager's method that frees that much storage by clearing the
 * apps' caches (the one taking a size and an IPackageDataObserver); the method is null where there is none.
 */
public final class StorageInfo {
    public final Context context;
    public Method packageSizeMethod;

    public StorageInfo() {
        Context appContext = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        try {
            for (Method method : context.getPackageManager().getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 2 && types[0] == long.class && types[1] == IPackageDataObserver.class) {
                    method.setAccessible(true);
                    packageSizeMethod = method;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final long getTotalStorageBytes() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
