/*
 * Runs on the main thread with the client snapshot taken by broadcastLevel and calls
 * setMode(level) on each proxy. A RemoteException from one client is logged and does not stop the
 * others.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Iterator;

public final class BroadcastLevelTask implements Runnable {

    public final HashSet clients;
    public final int level;

    public BroadcastLevelTask(HashSet clients, int level) {
        this.clients = clients;
        this.level = level;
    }

    @Override
    public final void run() {
        Iterator iterator = clients.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            IRemoteService it = (IRemoteService) element;
            try {
                it.setMode(level);
            } catch (RemoteException exc) {
                exc.printStackTrace();
            }
        }
    }
}
