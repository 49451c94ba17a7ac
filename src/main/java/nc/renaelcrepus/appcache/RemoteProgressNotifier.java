/*
 * When run, sends the stored setRange(value, done) pair to each listener in the set.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.HashSet;

public final class RemoteProgressNotifier implements Runnable {
    public final int value;
    public final int done;
    public final HashSet<IRemoteService> listeners;

    public RemoteProgressNotifier(HashSet<IRemoteService> hashSet, int i, int i2) {
        this.listeners = hashSet;
        this.value = i;
        this.done = i2;
    }

    @Override
    public final void run() {
        HashSet<IRemoteService> hashSet = this.listeners;
        int i = this.value;
        int i2 = this.done;
        for (IRemoteService remoteService : hashSet) {
            try {
                remoteService.setRange(i, i2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
