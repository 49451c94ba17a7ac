/*
 * Wraps the client binder as an IRemoteService proxy and stores it on the work thread; registering
 * the same binder again replaces its entry.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class RegisterClientTask implements Runnable {
    public final IBinder binder;

    @Override
    public final void run() {
        IRemoteService service = IRemoteService.Stub.asInterface(this.binder);
        BatteryStateManager.clients.put(this.binder, service);
    }

    public RegisterClientTask(IBinder binder) {
        this.binder = binder;
    }
}
