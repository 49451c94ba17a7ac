package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The clean service's interface (CleanService hands out ScanManager): each scan is started and stopped with the
 * callback binder it reports to; the service also cleans the caches and deletes files. Binder calls run in the
 * service's process, one after another on its scan thread.
 */
public interface RemoteListener extends IInterface {
    /** Starts the apk scan that reports to the callback. */
    void attachListener(IBinder callback);
    /** Stops the apk scan that reports to the callback. */
    void detachListener(IBinder callback);
    /** Starts the app cache scan that reports to the callback. */
    void pauseListener(IBinder callback);
    /** Stops the app cache scan that reports to the callback. */
    void resumeListener(IBinder callback);
    /** Starts the junk file scan that reports to the callback. */
    void removeCallback(IBinder callback);
    /** Stops the junk file scan that reports to the callback. */
    void registerObserver(IBinder callback);
    /** Starts the space scan that reports to the callback. */
    void unregisterObserver(IBinder callback);
    /** Stops the space scan that reports to the callback. */
    void setListener(IBinder callback);
    /** Starts the app storage scan that reports to the callback. */
    void releaseListener(IBinder callback);
    /** Stops the app storage scan that reports to the callback. */
    void addObserver(IBinder callback);
    /** Stops the app junk scan that reports to the callback. */
    void bindListener(IBinder callback);
    /** Starts the scan of one app's junk, reporting to the callback. */
    void addCallback(String packageName, IBinder callback);

    /** Deletes the file or folder. */
    void setName(String path);

    /** Cleans the caches of all apps. */
    void clearAll();

    abstract class RemoteListenerStub extends Binder implements RemoteListener {
        public static final String DESCRIPTOR = "nc.renaelcrepus.appcache.RemoteListener";

        public RemoteListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteListener) {
                return (RemoteListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 14) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    attachListener(data.readStrongBinder());
                    break;
                case 2:
                    detachListener(data.readStrongBinder());
                    break;
                case 3:
                    pauseListener(data.readStrongBinder());
                    break;
                case 4:
                    resumeListener(data.readStrongBinder());
                    break;
                case 5:
                    removeCallback(data.readStrongBinder());
                    break;
                case 6:
                    registerObserver(data.readStrongBinder());
                    break;
                case 7:
                    unregisterObserver(data.readStrongBinder());
                    break;
                case 8:
                    setListener(data.readStrongBinder());
                    break;
                case 9:
                    releaseListener(data.readStrongBinder());
                    break;
                case 10:
                    addObserver(data.readStrongBinder());
                    break;
                case 11:
                    bindListener(data.readStrongBinder());
                    break;
                case 12:
                    addCallback(data.readString(), data.readStrongBinder());
                    break;
                case 13:
                    setName(data.readString());
                    break;
                default:
                    clearAll();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements RemoteListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call; a RemoteException passes on unchecked. */
            public final void call(int code, boolean withText, String text, boolean withBinder, IBinder binder) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withText) {
                        data.writeString(text);
                    }
                    if (withBinder) {
                        data.writeStrongBinder(binder);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void attachListener(IBinder callback) {
                call(1, false, null, true, callback);
            }

            @Override
            public void detachListener(IBinder callback) {
                call(2, false, null, true, callback);
            }

            @Override
            public void pauseListener(IBinder callback) {
                call(3, false, null, true, callback);
            }

            @Override
            public void resumeListener(IBinder callback) {
                call(4, false, null, true, callback);
            }

            @Override
            public void removeCallback(IBinder callback) {
                call(5, false, null, true, callback);
            }

            @Override
            public void registerObserver(IBinder callback) {
                call(6, false, null, true, callback);
            }

            @Override
            public void unregisterObserver(IBinder callback) {
                call(7, false, null, true, callback);
            }

            @Override
            public void setListener(IBinder callback) {
                call(8, false, null, true, callback);
            }

            @Override
            public void releaseListener(IBinder callback) {
                call(9, false, null, true, callback);
            }

            @Override
            public void addObserver(IBinder callback) {
                call(10, false, null, true, callback);
            }

            @Override
            public void bindListener(IBinder callback) {
                call(11, false, null, true, callback);
            }

            @Override
            public void addCallback(String packageName, IBinder callback) {
                call(12, true, packageName, true, callback);
            }

            @Override
            public void setName(String path) {
                call(13, true, path, false, null);
            }

            @Override
            public void clearAll() {
                call(14, false, null, false, null);
            }
        }
    }
}
