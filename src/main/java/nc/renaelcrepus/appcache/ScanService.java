/*
 * Binder interface to a scan service with four calls: cancel, show a notification, set progress
 * and update a range. Stub is the service side: it maps each incoming transaction code to the
 * matching method. Proxy is the caller side: it writes an interface token and the arguments into a
 * Parcel, sends them with that code, and rethrows any exception written into the reply.
 * Stub.asInterface picks the local object or a Proxy. The codes 1 to 4 and the argument order must
 * stay identical on both sides.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScanService extends IInterface {
    void cancel(int i) throws RemoteException;

    void setProgress(int i, int i2) throws RemoteException;

    void showNotification(int i, boolean z, String str) throws RemoteException;

    void updateRange(int i, int i2) throws RemoteException;

    public static abstract class Stub extends Binder implements ScanService {
        /**
         * The token that onTransact checks with enforceInterface before reading the arguments of
         * any method call.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registers this object as the local interface under a decoded token, which
            // queryLocalInterface in asInterface then matches.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder gives null. A binder whose local interface is a ScanService is returned
         * directly, so in-process calls skip parceling. Any other binder, such as one from another
         * process, is wrapped in a Proxy.
         */
        public static ScanService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ScanService)) {
                return new Proxy(iBinder);
            }
            return (ScanService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        parcel.enforceInterface(str);
                        setProgress(parcel.readInt(), parcel.readInt());
                    } else if (i != 4) {
                        // Interface transaction: reply with the descriptor
                        if (i == 1598968902) {
                            parcel2.writeString(str);
                            return true;
                        }
                        // Any other code falls through to Binder's own handling.
                        return super.onTransact(i, parcel, parcel2, i2);
                    } else {
                        parcel.enforceInterface(str);
                        updateRange(parcel.readInt(), parcel.readInt());
                    }
                } else {
                    parcel.enforceInterface(str);
                    // The boolean arrives as an int, where any nonzero value means true, to match
                    // the 1 or 0 that Proxy writes.
                    showNotification(parcel.readInt(), parcel.readInt() != 0, parcel.readString());
                }
            } else {
                parcel.enforceInterface(str);
                cancel(parcel.readInt());
            }
            // Writes an empty exception header, which the Proxy's readException reads as success.
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements ScanService {
            /**
             * The binder that every call is sent through.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public Proxy(IBinder delegate) {
                this.remote = delegate;
            }

            @Override
            public void cancel(int id) throws RemoteException {
                // Each call takes two pooled Parcels and recycles both in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeInt(id);
                    // Flag 0 makes the call synchronous, so the caller waits for the service's
                    // reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showNotification(int id, boolean ongoing, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{-49, 5, -63, 68, -61, 2, -126, 26, -55, 24, -63, 3, -33, 25, -59, 5, -62, 68, -51, 9, -35, 31, -59, 24, -55, 68, -27, 58, -55, 24, -63, 3, -33, 25, -59, 5, -62, 56, -55, 27, -39, 15, -33, 30, -32, 3, -33, 30, -55, 4, -55, 24,}, new byte[]{}));
                    _data.writeInt(id);
                    // Written as 1 or 0 because Stub reads it back with readInt() != 0.
                    _data.writeInt(ongoing ? 1 : 0);
                    _data.writeString(text);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProgress(int max, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The first value written becomes setProgress's first argument on the Stub
                    // side, because Stub reads the two ints in this same order.
                    _data.writeInt(max);
                    _data.writeInt(progress);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateRange(int min, int done) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The two ints arrive at the Stub's updateRange in this order, so swapping
                    // them here would swap them there.
                    _data.writeInt(min);
                    _data.writeInt(done);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
