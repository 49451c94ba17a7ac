/*
 * Runnable that sends one progress update through the holder's remote callback, then drops it so
 * later tasks send nothing.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

public class ServiceCallTask implements Runnable {

    public final int flags;
    public final int requestId;

    public final PermissionGranter holder;

    public ServiceCallTask(PermissionGranter holder, int requestId, int flags) {
        this.holder = holder;
        this.requestId = requestId;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (this.holder.callback != null) {
            try {
                this.holder.callback.setProgress(this.requestId, this.flags);
                // Cleared only after a successful call; a RemoteException leaves the callback in
                // place.
                this.holder.callback = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
