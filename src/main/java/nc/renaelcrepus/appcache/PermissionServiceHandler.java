/*
 * Message handler that drives the binding to PermissionService for a ConnectionManager, keeping
 * the listener list, state and composition in the owner. state is set to 2 when a bind starts, to
 * 3 once connected, and to 1 on unbind. Message 1 adds a listener and binds if needed, 3 delivers
 * the binder to all listeners, 5 removes a listener and requests an unbind when none remain, 2
 * unbinds, and 4 releases.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.oh.permission.acquire.PermissionService;

public class PermissionServiceHandler implements Handler.Callback {

    public final ConnectionManager owner;

    public PermissionServiceHandler(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ConnectionManager.ResultListener listener = (ConnectionManager.ResultListener) msg.obj;
                if (listener != null) {
                    owner.listeners.add(listener);
                }
                // Already connected: the new listener gets the existing composition at once, and
                // any pending unbind request (message 2) is cancelled.
                if (owner.state == 3) {
                    if (listener != null) {
                        listener.onLoaded(owner.composition);
                    }
                    owner.handler.removeMessages(2);
                } else if (owner.state != 2) {
                    owner.state = 2;
                    Intent intent = new Intent(BaseApplication.appContext, PermissionService.class);
                    BaseApplication.appContext.bindService(intent, owner.serviceConnection, Context.BIND_AUTO_CREATE);
                }
                break;

            case 5:
                ConnectionManager.ResultListener cancelListener = (ConnectionManager.ResultListener) msg.obj;
                if (owner == null) throw null;
                if (cancelListener != null) {
                    owner.listeners.remove(cancelListener);
                    // Requests an unbind only when the last listener leaves and no add request
                    // (message 1) is queued, so a quick remove followed by an add keeps the
                    // connection.
                    if (owner.listeners.size() == 0 && !owner.handler.hasMessages(1)) {
                        owner.handler.sendEmptyMessage(2);
                    }
                }
                break;

            case 3:
                IBinder iBinder = (IBinder) msg.obj;
                if (owner == null) throw null;
                try {
                    // If converting the binder or a listener callback throws, the catch releases
                    // the owner.
                    RemoteInterface composition = owner.composition = RemoteInterface.Stub.asInterface(iBinder);
                    owner.state = 3;
                    for (ConnectionManager.ResultListener resultListener : owner.listeners) {
                        if (resultListener != null) {
                            resultListener.onLoaded(composition);
                        }
                    }
                    owner.handler.removeMessages(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.release();
                }
                break;

            case 2:
                // Unbinds only when connected and no add request is queued; otherwise the message
                // is ignored.
                if (owner.state == 3
                        && !owner.handler.hasMessages(1)) {
                    owner.composition = null;
                    owner.state = 1;
                    BaseApplication.appContext.unbindService(owner.serviceConnection);
                    owner.release();
                }
                break;

            case 4:
                owner.release();
                break;
        }

        return true;
    }
}
