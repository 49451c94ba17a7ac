/*
 * Defines the scan service's two calls and how they are marshalled. Unlike the listener's calls,
 * these are synchronous. Proxy.call writes the token and, for scanAll only, the listener's binder,
 * then waits for the reply and rethrows any exception the service wrote into it. Stub.onTransact
 * reads the same data, runs the method and writes a no-exception reply.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * SecurityService's binder: starts a scan of all installed apps, whose course goes to the given listener, or
 * stops the running one.
 */
public interface ISecurityScan extends IInterface {
    void scanAll(IScanListener listener);

    void stopScan();

    abstract class Stub extends Binder implements ISecurityScan {
        public static final String DESCRIPTOR = "com.example.libsecurity.ISecurityScan";
        static final int TRANSACTION_scanAll = 1;
        static final int TRANSACTION_stopScan = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecurityScan asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the service's own process the Stub object is returned as it is; elsewhere calls
            // go through a Proxy.
            return local instanceof ISecurityScan ? (ISecurityScan) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_scanAll:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped by
                    // IScanListener.Stub.asInterface, so a listener from another process becomes
                    // an IScanListener.Proxy and a null binder becomes null.
                    scanAll(IScanListener.Stub.asInterface(data.readStrongBinder()));
                    // Marks success, so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopScan:
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The service in another process. A failed call is reported to the caller as an IllegalStateException. */
        public static final class Proxy implements ISecurityScan {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void call(int code, IScanListener listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_scanAll) {
                        // A null listener is sent as a null binder; stopScan writes nothing after
                        // the token.
                        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    }
                    // Flags 0 make this a blocking call: it returns after the service's onTransact
                    // has finished.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // RemoteException is checked, so it is wrapped to keep scanAll and stopScan
                    // free of throws clauses.
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void scanAll(IScanListener listener) {
                call(TRANSACTION_scanAll, listener);
            }

            @Override
            public void stopScan() {
                call(TRANSACTION_stopScan, null);
            }
        }
    }
}
