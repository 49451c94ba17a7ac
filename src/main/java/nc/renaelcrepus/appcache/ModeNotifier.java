package nc.renaelcrepus.appcache;

import android.os.RemoteException;

import java.util.HashSet;

/**
 * Tells the registered battery clients that the temperature read from the battery broadcast went from one
 * value to another.
 */
public final class ModeNotifier implements Runnable {
    public final HashSet<IRemoteService> listeners;
    public final int previous;
    public final int current;

    public ModeNotifier(HashSet<IRemoteService> listeners, int previous, int current) {
        this.listeners = listeners;
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final void run() {
        for (IRemoteService remoteService : listeners) {
            try {
                remoteService.setOffset(previous, current);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
