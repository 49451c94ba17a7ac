/*
 * Stores the bound service's binder, wrapped as a remote listener, in the shared static
 * CacheAction.listener, then runs the callback so that waiting work can start. A disconnect clears
 * that field, so any reader must expect null until the next connect.
 */
package nc.renaelcrepus.appcache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BoundServiceConnection implements ServiceConnection {
    public final Supplier callback;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Preconditions.requireNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CacheAction.listener = RemoteListener.RemoteListenerStub.asInterface(service);
        // Runs only after the listener has been assigned, so the callback can already use it.
        callback.get();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Preconditions.requireNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CacheAction.listener = null;
    }

    public BoundServiceConnection(Supplier callback) {
        this.callback = callback;
    }
}
