/*
 * Binder interface for a boost service, with the server side in Stub and the client side in Proxy.
 * A caller gets an IBoostService from asInterface. In the service's own process it gets the local
 * object and calls it directly; elsewhere it gets a Proxy. Each Proxy call writes an interface
 * token and any arguments into a pooled Parcel and sends a blocking transact with one of ten fixed
 * codes. Stub.onTransact then checks the token, runs the matching abstract method and writes an
 * exception header, followed by the result if there is one. Both sides must agree on the codes,
 * the descriptor and the order in which values are written.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBoostService extends IInterface {

    int getStatus() throws RemoteException;

    int getLevel() throws RemoteException;

    int getCount() throws RemoteException;

    /**
     * The callback crosses the process boundary as a binder reference through writeStrongBinder
     * and readStrongBinder, so the service receives a handle to the caller's object.
     */
    void registerCallback(IBinder cb) throws RemoteException;

    void unregisterCallback(IBinder cb) throws RemoteException;

    /**
     * Declared without RemoteException, so Proxy.getMode cannot report binder failures as a
     * checked exception and rethrows them unchecked instead.
     */
    int getMode();

    void start() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    int getFlags() throws RemoteException;

    /**
     * Server-side base class. A subclass implements the ten service methods, and onTransact
     * unpacks incoming calls and routes them to those methods.
     */
    abstract class Stub extends Binder implements IBoostService {
        /**
         * Written back for INTERFACE_TRANSACTION and checked by enforceInterface on every other
         * call. A caller whose token differs from it is rejected by enforceInterface with a
         * SecurityException.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * These codes are the wire protocol shared by Stub and Proxy. They start at 1, which is
         * IBinder.FIRST_CALL_TRANSACTION, and renumbering any of them breaks callers built against
         * the old values.
         */
        static final int TRANSACTION_start = 1;
        static final int TRANSACTION_isRunning = 2;
        static final int TRANSACTION_getCount = 3;
        static final int TRANSACTION_getLevel = 4;
        static final int TRANSACTION_getMode = 5;
        static final int TRANSACTION_getStatus = 6;
        static final int TRANSACTION_getFlags = 7;
        static final int TRANSACTION_registerCallback = 8;
        static final int TRANSACTION_unregisterCallback = 9;
        static final int TRANSACTION_stop = 10;

        /**
         * attachInterface registers this object under a descriptor so that queryLocalInterface in
         * the same process can return it. That lets asInterface skip the Proxy and avoid
         * marshalling.
         */
        public Stub() {
            this.attachInterface(this,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * o must not be null, because queryLocalInterface is called on it without a check. A local
         * IBoostService is returned as is, so its calls run on the caller's thread; any other
         * binder is wrapped in a new Proxy.
         */
        public static IBoostService asInterface(IBinder o) {
            IInterface iin = (IInterface)(o.queryLocalInterface(DESCRIPTOR));
            return (((iin != null) && (iin instanceof IBoostService)) ? (IBoostService)iin
                : new Stub.Proxy(o));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The header must be written before the value for every known code, because the Proxy
         * reads the exception header first and the result second. Any other code is passed to
         * Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                // Binder uses this system code for descriptor queries, so it replies with the
                // descriptor without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isRunning();
                    reply.writeNoException();
                    // A boolean crosses the wire as the int 1 or 0.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getLevel();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getFlags: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getFlags();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0;
                    // The service reads the binder here in the same order the Proxy wrote it,
                    // right after the token. A null binder sent by the client comes back as null.
                    _arg0 = data.readStrongBinder();
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Binder's default handling covers its own system codes and returns false for any
            // other code, which tells the caller the transaction was not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each method call into a synchronous transact on
         * the remote binder.
         */
        public static class Proxy implements IBoostService {
            /**
             * Binder for the service, possibly in another process. asBinder returns it, so the
             * proxy can be passed on as that same remote object.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void start() throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, including
                // when transact or readException throws. They must not be touched after recycle.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Flags 0 make this a blocking two-way call, so the calling thread waits until
                    // the service's onTransact has returned.
                    remote.transact(Stub.TRANSACTION_start, data, reply, 0);
                    // If the service wrote an exception instead of the no-exception header,
                    // readException rethrows it here on the client side before any result is read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{
                            -11, -77, -5, -14, -7, -76, -72, -66, -9, -88,
                            -30, -71, -28, -91, -5, -77, -8, -75, -30, -77,
                            -28, -14, -33, -111, -7, -78, -1, -88, -7, -82,
                            -37, -67, -8, -67, -15, -71, -28}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is read as true, which matches the 1/0 encoding written by
                    // Stub.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The value is copied into a local before finally recycles the reply, so returning
                // it after the recycle is sound.
                return result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_getCount, data, reply, 0);
                    reply.readException();
                    // For example, if the service's getCount returns 5, the reply holds the header
                    // 0 and then 5. readException consumes the 0, and readInt yields 5.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_getLevel, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            // The interface declares no checked exception here, so failures are rethrown unchecked.
            @Override
            public int getMode() {
                // The outer try also covers Parcel.obtain and the nested finally, so any failure
                // on the path, including RemoteException, reaches rethrow.
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int result;
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        remote.transact(Stub.TRANSACTION_getMode, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (Throwable t) {
                    // rethrow never returns. The throw keyword is there only so the compiler sees
                    // the method end on this path, and the original exception propagates
                    // unchanged.
                    throw rethrow(t);
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getFlags() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.TRANSACTION_getFlags, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void registerCallback(IBinder cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The binder goes in after the interface token, which is the same order Stub
                    // reads them.
                    data.writeStrongBinder(cb);
                    remote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IBinder cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(cb);
                    remote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The generic cast is erased at runtime, so the original Throwable is thrown
             * unchanged. At the call site, T is inferred as RuntimeException, which lets methods
             * without a throws clause use it. The RuntimeException return type exists only so that
             * callers can write throw rethrow(t).
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
