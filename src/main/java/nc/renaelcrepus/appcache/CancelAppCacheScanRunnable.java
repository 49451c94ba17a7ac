/*
 * Cancels a client's app-cache scan on the handler thread. It passes the scanner's lastScanTime to
 * native code and ignores any failure, then removes the binder's junk callback and cache task
 * entries. The native cancel is tried whenever a scanner exists, with no check of lastScanTime.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

public final class CancelAppCacheScanRunnable implements Runnable {
    public final IBinder binder;

    public CancelAppCacheScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final JunkScanner scanner = ScanManager.cacheScanTasks.get(binder);
        if (scanner != null) {
            try {
                NativeUtils.instance.nativeCancelScanAppCache(scanner.lastScanTime);
            } catch (Throwable e) {
                // Cancellation failures are ignored.
            }
        }
        ScanManager.junkCallbacks.remove(binder);
        ScanManager.cacheScanTasks.remove(binder);
    }
}
