/*
 * Cancels the APK scan stored for one client binder. It runs on the ScanManager handler thread. It
 * asks native code to stop the scan keyed by the scanner's timestamp, then sets that timestamp to
 * -1 so a repeated cancel skips the native call.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

public final class CancelApkScanRunnable implements Runnable {
    public final IBinder binder;

    public CancelApkScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final ApkFileScanner scanner = ScanManager.apkScanTasks.get(binder);
        if (scanner != null) {
            final long time = scanner.timestamp;
            if (time != -1L) {
                try {
                    NativeUtils.instance.nativeCancelScanApk(time);
                } catch (Throwable e) {
                    // Cancellation failures are ignored.
                }
                scanner.timestamp = -1L;
            }
        }
        // Both entries are removed even when no scanner was found, so a leftover callback is still
        // cleared.
        ScanManager.apkCallbacks.remove(binder);
        ScanManager.apkScanTasks.remove(binder);
    }
}
