/*
 * Unregisters a client when its binder's process dies, through the same path as an explicit
 * unregisterCallback call.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {

    public final IBinder binder;

    public BinderDeathListener(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void binderDied() {
        BatteryStateManager manager = BatteryStateManager.instance;
        manager.unregisterCallback(this.binder);
    }
}
