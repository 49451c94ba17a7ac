/*
 * Stops a client's rule-based junk scan on the handler thread. It sets the scanner's cancelled
 * flag, which StartAppJunkScanRunnable checks before launching threads, then drops the binder's
 * junk callback and task entries.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class StopAppJunkScanRunnable implements Runnable {
    public final IBinder binder;

    public StopAppJunkScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        final JunkRuleScanner scanner = ScanManager.junkScanTasks.get(binder);
        if (scanner != null) {
            scanner.cancelled = true;
        }
        ScanManager.junkCallbacks.remove(binder);
        ScanManager.junkScanTasks.remove(binder);
    }
}
