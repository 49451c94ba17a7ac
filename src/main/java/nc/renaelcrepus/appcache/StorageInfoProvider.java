/*
 * Chooses a storage lookup by API level once, at construction. Both lookup methods reject a null
 * package name and then forward to that delegate.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoProvider implements StorageLookup {
    public final StorageLookup delegate;

    @Override
    public boolean isExcluded(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.delegate.isExcluded(packageName);
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.delegate.getStorageInfo(packageName);
    }

    /**
     * Reads the shared application context, which has to be set before construction or
     * requireNotNullMessage fails.
     */
    public StorageInfoProvider() {
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On API 26 and up, ModernStorageInfoProvider is used; on API 25, for example, the
        // PackageManagerQuery path is taken.
        this.delegate = Build.VERSION.SDK_INT >= 26 ? new ModernStorageInfoProvider(context) : new PackageManagerQuery(context);
    }
}
