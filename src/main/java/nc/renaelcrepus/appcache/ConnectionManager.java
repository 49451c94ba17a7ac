/*
 * Keeps one shared connection to a bound service and a list of result listeners, funnelling
 * changes through a single background handler thread. Listener additions and removals and the
 * service's connect and disconnect callbacks are posted as messages (codes 1, 5, 3 and 4) to a
 * handler backed by PermissionServiceHandler, so they are processed one at a time in posting
 * order. The handler is created in the constructor, before any of these calls can post to it, and
 * the single instance comes from InstanceHolder.
 */
package nc.renaelcrepus.appcache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionManager {

    public RemoteInterface composition;
    /**
     * Copy-on-write so release can iterate while the handler thread adds or removes listeners,
     * without a ConcurrentModificationException.
     */
    public final List<ResultListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Volatile so a reset written by release is seen by the handler thread; 0 is the reset value.
     */
    public volatile int state = 0;

    public Handler handler;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder rides as the message object for the handler thread to process.
            handler.sendMessage(handler.obtainMessage(3, binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handler.sendMessage(handler.obtainMessage(4));
        }
    };

    /**
     * Private so the only instance is the one built in InstanceHolder.
     */
    private ConnectionManager() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new PermissionServiceHandler(this));
    }

    public synchronized void addListener(ResultListener listener) {
        handler.sendMessage(handler.obtainMessage(1, listener));
    }

    public synchronized void removeListener(ResultListener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(5, listener));
    }

    /**
     * Drops the composition, resets state to 0 and calls onCompleted on every non-null listener,
     * on the calling thread rather than the handler thread.
     */
    public final void release() {
        composition = null;
        state = 0;
        Iterator<ResultListener> it = listeners.iterator();
        while (it.hasNext()) {
            ResultListener listener = it.next();
            if (listener != null) {
                listener.onCompleted();
            }
        }
    }

    public interface ResultListener {
        void onLoaded(RemoteInterface composition);

        void onCompleted();
    }

    public static class ListenerHolder {
        public ResultListener listener;
    }

    public static class InstanceHolder {
        /**
         * Built on first access to InstanceHolder; the JVM's class initialisation makes this lazy
         * and thread-safe.
         */
        public static final ConnectionManager instance = new ConnectionManager();
    }
}
