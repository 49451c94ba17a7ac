/*
 * Acts as a one-shot listener on the ConnectionManager singleton. Whichever callback fires, it
 * removes itself from that manager. When a RemoteInterface is loaded, it first calls reset on it.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

public class BinderCallbackListener implements ConnectionManager.ResultListener {

    @Override
    public void onCompleted() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ConnectionManager connectionManager = ConnectionManager.InstanceHolder.instance;
        connectionManager.removeListener(this);
    }

    @Override
    public void onLoaded(RemoteInterface remoteInterface) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // A RemoteException is only printed, so the listener still removes itself below.
            remoteInterface.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ConnectionManager connectionManager = ConnectionManager.InstanceHolder.instance;
        connectionManager.removeListener(this);
    }

    /**
     * The holder argument is not stored.
     */
    public BinderCallbackListener(ConnectionManager.ListenerHolder host) {}

}
