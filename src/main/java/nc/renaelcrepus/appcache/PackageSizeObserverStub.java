/*
 * Binder callback for a package size query that builds an AppStorageInfo from the returned
 * PackageStats and wakes the thread waiting in PackageManagerQuery.getStorageInfo. On success it
 * fills the name, label, cache size, code size and data size, and appends the record to the shared
 * list. On failure nothing is added.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageSizeObserverStub extends IPackageStatsObserver.Stub {
  public final String packageName;
  public final List results;
  public final ReentrantLock lock;
  public final Condition condition;

  public PackageSizeObserverStub(String packageName, List info, ReentrantLock lock, Condition condition) {
    this.packageName = packageName;
    this.results = info;
    this.lock = lock;
    this.condition = condition;
  }

  @Override
  public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
    Preconditions.requireNotNullParameter(pStats, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (succeeded) {
      AppStorageInfo info = new AppStorageInfo();
      info.setPackageName(packageName);
      // The label is loaded here on the binder thread, before the waiter is signalled.
      info.setLabel(AppLabelLoader.INSTANCE.getAppLabel(packageName));
      info.cacheSize = pStats.cacheSize;
      info.codeSize = pStats.codeSize;
      info.dataSize = pStats.dataSize;
      results.add(info);
    }
    // The signal is sent on success and on failure alike, so the waiter stops early even when the
    // list stays empty.
    lock.lock();
    condition.signal();
    lock.unlock();
  }
}
