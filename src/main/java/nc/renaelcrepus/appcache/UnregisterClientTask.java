/*
 * Removes a client's proxy on the work thread; removing an unknown binder has no effect.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class UnregisterClientTask implements Runnable {

    public final IBinder binder;

    @Override
    public final void run() {
        BatteryStateManager.clients.remove(this.binder);
    }

    public UnregisterClientTask(IBinder binder) {
        this.binder = binder;
    }
}
