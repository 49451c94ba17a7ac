/*
 * Wraps a bound service connection and reports each connect and disconnect to a Listener on the
 * handler's thread. onServiceConnected links a death recipient, stores the binder and reports the
 * connection. Service death, onServiceDisconnected and unbind all lead to notifyDisconnected. The
 * connected flag's compare-and-set makes each transition notify once, however many of these paths
 * fire. handler must be set before any notification, because both notify methods read its looper.
 */
package nc.renaelcrepus.appcache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BinderConnection {
    public IBinder binder;
    /**
     * Only a false-to-true change reports a connection, and only a true-to-false change reports a
     * disconnection.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    public Listener listener;
    public Handler handler;

    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Thread.currentThread().getName();
            notifyDisconnected();
        }
    };

    public interface Listener {
        void onConnected(IBinder binder);

        void onDisconnected();
    }

    public void unbind() {
        try {
            // Unbinds only when a binder was received and the application context exists; the
            // finally block reports disconnection in every case.
            if (connection != null && binder != null && BaseApplication.appContext != null) {
                BaseApplication.appContext.unbindService(connection);
            }
        } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        } finally {
            notifyDisconnected();
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If linking throws, the binder is not stored and no connection is reported.
                service.linkToDeath(deathRecipient, 0);
                binder = service;
                notifyConnected();
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + Thread.currentThread().getName();
            notifyDisconnected();
        }
    };

    public final void notifyConnected() {
        if (connected.compareAndSet(false, true)) {
            // Calls the listener directly when already on the handler's looper and posts
            // otherwise; the posted runnable reads listener and binder when it runs, not when it
            // is posted.
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onConnected(binder);
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConnected(binder);
                        }
                    }
                });
            }
        }
    }

    public final void notifyDisconnected() {
        if (connected.compareAndSet(true, false)) {
            try {
                // unlinkToDeath throws if the recipient is not linked; that is ignored so the
                // binder is still cleared and the listener still told.
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception ignore) {

            }
            binder = null;
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    }
                });
            }
        }
    }

}
