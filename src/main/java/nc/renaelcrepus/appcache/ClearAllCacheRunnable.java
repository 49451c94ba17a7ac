/*
 * Calls a PackageManager method held by StorageInfo through reflection, passing the total storage
 * byte count and a BlockingResultCallback. It then waits up to one second for that callback. It
 * runs on the ScanManager handler thread for each clearAll request, and the single INSTANCE has no
 * fields.
 */
package nc.renaelcrepus.appcache;

import android.text.format.Formatter;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ClearAllCacheRunnable implements Runnable {
    public static final ClearAllCacheRunnable INSTANCE = new ClearAllCacheRunnable();

    @Override
    public final void run() {
        final StorageInfo util = new StorageInfo();
        final Method freeMethod = util.packageSizeMethod;
        // Without the reflected method there is nothing to call, so the run ends at once.
        if (freeMethod == null) return;
        final boolean[] resultFlag = new boolean[]{false};
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final long mib = util.getTotalStorageBytes();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(util.context, mib);
        // Any exception from the reflective call or from the wait is caught here and does not
        // leave the runnable.
        try {
            freeMethod.invoke(util.context.getPackageManager(), mib, new BlockingResultCallback(resultFlag, lock, condition));
            lock.lock();
            // Blocks the handler thread for at most one second. The callback was given the same
            // flag, lock and condition.
            condition.await(1L, TimeUnit.SECONDS);
            lock.unlock();
        } catch (final Exception e) {
            final String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final boolean result = resultFlag[0];
        StringDecoder.decode(new byte[]{}, new byte[]{});
        util.getTotalStorageBytes();
    }
}
