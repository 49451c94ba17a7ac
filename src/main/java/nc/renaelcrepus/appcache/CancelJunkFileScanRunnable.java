/*
 * Cancels a client's junk-file scan on the handler thread. The scanner's scanStartTime keys the
 * native cancel and is then set to -1, so later cancels skip native code. Finally the binder's
 * junk callback and junk-file task are removed.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

public final class CancelJunkFileScanRunnable implements Runnable {
    public final IBinder binder;

    public CancelJunkFileScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final JunkFileScanner scanner = ScanManager.junkFileScanTasks.get(binder);
        if (scanner != null) {
            final long time = scanner.scanStartTime;
            if (time != -1L) {
                try {
                    NativeUtils.instance.nativeCancelScanJunkFile(time);
                } catch (Throwable e) {
                    // Cancellation failures are ignored.
                }
                scanner.scanStartTime = -1L;
            }
        }
        ScanManager.junkCallbacks.remove(binder);
        ScanManager.junkFileScanTasks.remove(binder);
    }
}
