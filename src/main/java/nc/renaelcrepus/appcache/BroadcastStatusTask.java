/*
 * Delivers a threshold change to clients after the delay set by broadcastStatus. run checks on the
 * work thread that threshold still equals level, then copies the client proxies. The main thread
 * then calls setPadding(mode, level) on each.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Iterator;

public final class BroadcastStatusTask implements Runnable {
    public final int level;
    public final int mode;

    @Override
    public final void run() {
        // A newer threshold value supersedes this task, so intermediate values are never sent.
        if (level != BatteryStateManager.threshold) {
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
                        it.setPadding(mode, level);
                    } catch (RemoteException exc2) {
                        // Errors are logged for each client on its own, so the loop carries on.
                        exc2.printStackTrace();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        builder2.append(exc2);
                    }
                }

            }
        });
    }

    public BroadcastStatusTask(int level, int mode) {
        this.level = level;
        this.mode = mode;
    }
}
