/*
 * Delivers a charging change to every registered client. run executes on the work thread, drops
 * stale events, copies the proxies and posts the remote calls to the main thread. It calls
 * setIndex when charging and setPriority when not.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Iterator;

public final class BroadcastChargingTask implements Runnable {
    public final boolean charging;
    public final int level;

    @Override
    public final void run() {
        // Skips the event if isCharging changed again during the 500 ms delay, so only the latest
        // state is sent.
        if (charging != BatteryStateManager.isCharging) {
            return;
        }
        final HashSet finalSet = new HashSet<>(BatteryStateManager.clients.values());
        BatteryStateManager.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Iterator iterator = finalSet.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    IRemoteService it = (IRemoteService) element;
                    try {
                        if (charging) {
                            it.setIndex(level);
                        } else {
                            it.setPriority(level);
                        }
                    } catch (RemoteException exc) {
                        // A failing client is logged and the remaining clients still get the call.
                        exc.printStackTrace();
                    }
                }
            }
        });
    }

    public BroadcastChargingTask(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }
}
