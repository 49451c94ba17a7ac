/*
 * Cancels a client's space scan on the handler thread. The native cancel is keyed by the scanner's
 * lastCleanTime, which is then set to -1 so a second cancel skips the native call.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

public final class CancelSpaceScanRunnable implements Runnable {
    public final IBinder binder;

    public CancelSpaceScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final SpaceScanner scanner = ScanManager.spaceScanTasks.get(binder);
        if (scanner != null) {
            final long time = scanner.lastCleanTime;
            if (time != -1L) {
                try {
                    NativeUtils.instance.nativeCancelScanSpace(time);
                } catch (Throwable e) {
                    // Cancellation failures are ignored.
                }
                scanner.lastCleanTime = -1L;
            }
        }
        // Space scans report through apkCallbacks, the same map the APK scan uses.
        ScanManager.apkCallbacks.remove(binder);
        ScanManager.spaceScanTasks.remove(binder);
    }
}
