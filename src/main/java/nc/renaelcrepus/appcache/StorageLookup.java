package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppStorageInfo;

/**
 * Per-package lookup that says whether a package is excluded and returns its AppStorageInfo.
 */
public interface StorageLookup {

    boolean isExcluded(String pkg);

    AppStorageInfo getStorageInfo(String pkg);
}
