/*
 * Binder callback that passes one boolean back to the thread waiting in
 * PackageManagerQuery.isExcluded. The caller shares a one-element array, a lock and its condition.
 * The callback writes the flag into slot 0 and then signals the condition while holding the lock
 * to wake the waiter.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageCheckCallback extends IPackageDataObserver.Stub {
  public final boolean[] result;
  public final ReentrantLock lock;
  public final Condition condition;

  public PackageCheckCallback(boolean[] result, ReentrantLock lock, Condition condition) {
    this.result = result;
    this.lock = lock;
    this.condition = condition;
  }

  @Override
  public void onRemoveCompleted(String packageName, boolean isExcluded) {
    Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    result[0] = isExcluded;
    lock.lock();
    condition.signal();
    lock.unlock();
  }
}
