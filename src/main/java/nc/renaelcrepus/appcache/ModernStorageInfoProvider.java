/*
 * Looks up per-package storage sizes through StorageStatsManager for the current user on the first
 * storage volume. The constructor resolves the system services and that volume's UUID, and sets
 * available only when a volume was found. getStorageInfo won't query until then and returns null
 * instead. A successful query yields an AppStorageInfo holding the package's label and its cache,
 * data and code byte counts.
 */
package nc.renaelcrepus.appcache;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;

public final class ModernStorageInfoProvider implements StorageLookup {

  public static final String statsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

  public UUID storageUuid;
  public StorageStatsManager storageStatsManager;
  public boolean available;

  public ModernStorageInfoProvider(Context context) {
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullMessage(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    StorageManager storageManager = (StorageManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    if(storageManager != null) {
      storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

      List<StorageVolume> volumes = storageManager.getStorageVolumes();
      Preconditions.requireNotNullMessage(volumes, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // available stays false when there is no StorageManager, when the volume list is empty, or
      // when its first entry is null.
      if(!volumes.isEmpty()) {
        StorageVolume volume = volumes.get(0);
        if(null != volume) {
          String uuid = volume.getUuid();
          // A volume with an empty UUID string maps to StorageManager.UUID_DEFAULT; any other
          // string is parsed with UUID.fromString.
          storageUuid = TextUtils.isEmpty(uuid) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
          available = true;
        }
      }
    }
  }

  @Override
  public boolean isExcluded(String pkgName) {
    Preconditions.requireNotNullParameter(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // After the argument check, this lookup excludes no package.
    return false;
  }

  @Override
  public AppStorageInfo getStorageInfo(String pkgName) {
    Preconditions.requireNotNullParameter(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Missing setup returns null rather than throwing, the same result a failed query gives.
    if (!available || storageUuid == null || storageStatsManager == null) return null;

    try {
      Preconditions.requireNotNullObject(storageStatsManager);
      UUID uuid = storageUuid;
      Preconditions.requireNotNullObject(uuid);
      // Queries the calling process's user; an unknown package or a missing usage-access
      // permission makes the platform throw, and that lands in the catch below.
      StorageStats storageStats = storageStatsManager.queryStatsForPackage(uuid, pkgName, android.os.Process.myUserHandle());
      Preconditions.requireNotNullMessage(storageStats, StringDecoder.decode(new byte[]{}, new byte[]{}));
      AppStorageInfo appStorageInfo = new AppStorageInfo();
      appStorageInfo.setPackageName(pkgName);
      appStorageInfo.setLabel(AppLabelLoader.INSTANCE.getAppLabel(pkgName));
      // All sizes are byte counts, and codeSize takes getAppBytes.
      appStorageInfo.cacheSize = storageStats.getCacheBytes();
      appStorageInfo.dataSize = storageStats.getDataBytes();
      appStorageInfo.codeSize = storageStats.getAppBytes();
      return appStorageInfo;
    } catch (Throwable t) {
      t.printStackTrace();
      String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
      return null;
    }
  }

}
