/*
 * Declares a binder interface of six setters that take one or two ints each. Stub.asInterface
 * returns either an in-process implementation or a Proxy. Proxy marshals each call into a request
 * parcel that starts with an interface token and sends it with its own fixed transaction code. It
 * then rethrows any exception the remote side wrote into the reply parcel.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    void setOffset(int first, int second) throws RemoteException;

    void setRange(int first, int second) throws RemoteException;

    void setIndex(int value) throws RemoteException;

    void setMode(int value) throws RemoteException;

    void setPadding(int first, int second) throws RemoteException;

    void setPriority(int value) throws RemoteException;

    /**
     * Abstract: it extends Binder and declares IRemoteService, but it implements none of the six
     * setters itself.
     */
    abstract class Stub extends Binder implements IRemoteService {
        /**
         * Key that asInterface passes to queryLocalInterface to find a same-process
         * implementation.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * A null binder gives null. If the binder's local interface is an IRemoteService, calls go
         * straight to that object with no parceling. Otherwise every call is marshalled through a
         * new Proxy.
         */
        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRemoteService) {
                return (IRemoteService) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Each method runs one blocking transaction with the same steps: write the token, write
         * the ints, transact, check for an exception, and recycle both parcels.
         */
        public static class Proxy implements IRemoteService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setOffset(int first, int second) throws RemoteException {
                // obtain carries the arguments and obtain2 receives the reply; both are taken from
                // the platform's parcel pool.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must be written first so the receiver can check which interface
                    // the caller targets before it reads the ints.
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Ints go in parameter order, and the receiving side must read them back in
                    // the same order.
                    obtain.writeInt(first);
                    obtain.writeInt(second);
                    // Codes by method: setPadding 1, setIndex 2, setPriority 3, setRange 4,
                    // setMode 5, setOffset 6. Flags of 0 make the call wait for the reply.
                    // Changing a code breaks matching with the server's dispatch.
                    this.remote.transact(6, obtain, obtain2, 0);
                    // Throws here if the service recorded an exception, so a remote failure
                    // surfaces in the caller.
                    obtain2.readException();
                } finally {
                    // Because this is in finally, both parcels go back to the pool even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setRange(int first, int second) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(first);
                    obtain.writeInt(second);
                    // Code 4 routes this to setRange on the remote side.
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setIndex(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(value);
                    // Code 2 routes this to setIndex; only one int follows the token.
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setMode(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(value);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setPadding(int first, int second) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(first);
                    obtain.writeInt(second);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setPriority(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(value);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
