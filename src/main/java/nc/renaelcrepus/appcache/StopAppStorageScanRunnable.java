/*
 * Stops a client's app storage scan on the handler thread. It sets the scanner's running flag, the
 * one StartAppStorageScanRunnable checks before starting threads, then removes the binder's
 * storage callback and task.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class StopAppStorageScanRunnable implements Runnable {
    public final IBinder binder;

    public StopAppStorageScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final AppStorageCleaner scanner = ScanManager.storageScanTasks.get(binder);
        if (scanner != null) {
            scanner.running = true;
        }
        ScanManager.storageCallbacks.remove(binder);
        ScanManager.storageScanTasks.remove(binder);
    }
}
