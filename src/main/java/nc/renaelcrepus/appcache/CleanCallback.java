/*
 * Defines a Binder callback that reports file-type results and errors across processes, with a
 * stub that receives calls and a proxy that sends them. A caller passes an IBinder to asInterface.
 * It gets the local object when the stub lives in the same process, and a proxy wrapping the
 * binder otherwise. The proxy writes an interface token, a presence int and the parcelable into a
 * Parcel, then transacts code 1 for onFileType or 2 for onError. The stub's onTransact reads these
 * back in the same order and calls the matching method, so both sides must agree on codes, token
 * and field order.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/**
 * Each report arrives as a Binder call: onFileType is transaction 1 and onError is transaction 2.
 */
public interface CleanCallback extends IInterface {
    void onError(CleanError cleanError) throws RemoteException;

    void onFileType(FileTypeInfo fileTypeInfo) throws RemoteException;

    /**
     * On the receiving side, subclasses implement the two callbacks, and the Binder runtime calls
     * onTransact with each incoming parcel.
     */
    abstract class CleanCallbackStub extends Binder implements CleanCallback {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public CleanCallbackStub() {
            // Registering this object as the local interface lets asInterface return it directly,
            // instead of a proxy, when caller and stub share a process.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1, 2 and INTERFACE_TRANSACTION go to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Answers the framework's descriptor query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // enforceInterface throws SecurityException if the token the proxy wrote differs
                // from DESCRIPTOR, so both sides must use the same string.
                data.enforceInterface(DESCRIPTOR);
                // An int of 0 marks a null argument; any other value means the parcelable follows
                // and is read with its CREATOR.
                CleanError cleanError = data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null;
                onError(cleanError);
                // Writing no exception lets the proxy's readException return normally.
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            FileTypeInfo fileTypeInfo = data.readInt() != 0 ? FileTypeInfo.CREATOR.createFromParcel(data) : null;
            onFileType(fileTypeInfo);
            reply.writeNoException();
            return true;
        }

        public static CleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A null or foreign local interface means the binder is remote, so calls must go
            // through a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof CleanCallback)) {
                return new CleanCallbackProxy(iBinder);
            }
            return (CleanCallback) queryLocalInterface;
        }

        public static class CleanCallbackProxy implements CleanCallback {
            public IBinder remote;

            public CleanCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onFileType(FileTypeInfo fileTypeInfo) {
                try {
                    // Both parcels come from the framework pool and are recycled in the finally
                    // block, even when transact throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (fileTypeInfo != null) {
                            data.writeInt(1);
                            fileTypeInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flag 0 makes this a blocking two-way call, so reply is filled before
                        // readException runs.
                        this.remote.transact(1, data, reply, 0);
                        // readException rethrows any exception the stub wrote into the reply.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // rethrow lets RemoteException and other checked throwables out unchanged,
                    // even though this method declares none.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(CleanError cleanError) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            data.writeInt(1);
                            cleanError.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Uses the same layout as onFileType but with code 2, which onTransact
                        // routes to onError.
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows the original throwable without declaring checked exceptions
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original throwable is thrown as it is; the
                // RuntimeException return type only lets call sites write throw.
                throw (T) thrown;
            }
        }
    }
}
