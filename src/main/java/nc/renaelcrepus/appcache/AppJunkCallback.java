/*
 * Binder interface through which a clean service reports junk found and errors. The stub receives
 * calls and decodes them in onTransact; the proxy is the caller's side and writes each argument
 * into a Parcel before calling transact. Both sides must use the same descriptor, the same
 * transaction codes (1 for junk found, 2 for an error) and the same layout: a presence int, then
 * the object if the int is 1.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * 功能描述：IInterface... callback, 回调接口
 * */
public interface AppJunkCallback extends IInterface {

    abstract class CleanCallbackStub extends Binder implements AppJunkCallback {
        /**
         * The interface token written and checked on every transaction.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        public CleanCallbackStub() {
            super();
            // Registers this object under the descriptor, so a same-process queryLocalInterface
            // can hand it back without a proxy.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        /**
         * Wraps a binder as this interface; a null binder gives null.
         */
        public static AppJunkCallback asInterface(IBinder binder) {
            if (null == binder) {
                return null;
            }
            IInterface b = binder.queryLocalInterface(DESCRIPTOR);
            // Same process: the stub itself is returned and calls skip parceling.
            if (null != b && b instanceof AppJunkCallback) {
                return (AppJunkCallback) b;
            }
            // Other process: calls go through a proxy that parcels them.
            return new CleanCallbackProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            AppJunkInfo info = null;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the system's interface query with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // Rejects a call whose token does not match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means the caller sent null, so no object is read.
                    info = 0 != data.readInt() ?
                            AppJunkInfo.CREATOR.createFromParcel(data) : null;
                    onJunkFound(info);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag layout as code 1, for the error object.
                    CleanError error = 0 != data.readInt() ? CleanError.CREATOR.createFromParcel(data) : null;
                    onError(error);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class CleanCallbackProxy implements AppJunkCallback {
            public IBinder remote;

            public CleanCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }


            @Override
            public IBinder asBinder() {
                // The remote binder, so asInterface on it finds the stub side.
                return remote;
            }

            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token has to come first because the stub checks it before reading
                        // anything.
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (null != appJunkInfo) {
                            // 1 marks an object present; the stub reads it only when it sees this
                            // flag.
                            data.writeInt(1);
                            appJunkInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flags 0 make this a blocking two-way call, which returns after the stub
                        // has replied.
                        remote.transact(1, data, reply, 0);
                        // Rethrows here an exception the other side wrote into the reply.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when the transaction throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(CleanError cleanError) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        if (null != cleanError) {
                            data.writeInt(1);
                            cleanError.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 is the one the stub's onTransact sends to onError.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * 不声明受检异常，原样重新抛出RemoteException等异常
             * */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Throws the caught Throwable unchanged, a checked RemoteException included,
                // without declaring it; the RuntimeException return type only lets callers write
                // throw.
                throw (T) thrown;
            }
        }
    }

    /**
     * Delivered under code 1; info may be null.
     */
    void onJunkFound(AppJunkInfo info) throws RemoteException;

    /**
     * Delivered under code 2; error may be null.
     */
    void onError(CleanError error) throws RemoteException;
}
