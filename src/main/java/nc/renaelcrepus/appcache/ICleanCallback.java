/*
 * Binder interface that carries cleaning results across processes, either a storage-info report or
 * an error. Stub is the receiving side: it turns incoming transactions with code 1 into
 * onStorageInfo and code 2 into onError. Proxy2 is the sending side: it writes the same codes and
 * payloads into a Parcel and calls transact on the remote binder. Before each payload both sides
 * exchange an int flag, 1 when an object follows and 0 for null, in the same order.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public interface ICleanCallback extends IInterface {

    abstract class Stub extends Binder implements ICleanCallback {
        /**
         * Both sides must use the same descriptor, because it is written as the interface token
         * and checked on receipt.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{},
                new byte[]{});

        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns null for a null binder. A binder in the same process yields its local
         * ICleanCallback directly, so calls skip parceling; any other binder is wrapped in Proxy2.
         */
        public static ICleanCallback asInterface(IBinder iBinder) {
            IInterface iInterface;
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ICleanCallback)) {
                iInterface = new Proxy2(iBinder);
            } else {
                iInterface = (ICleanCallback) localInterface;
            }
            return (ICleanCallback) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            AppStorageInfo info = null;
            CleanError error = null;
            String descriptor = DESCRIPTOR;

            // Code 1 goes to onStorageInfo, code 2 to onError, and unknown codes go to the Binder
            // superclass.
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the interface descriptor query
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                }
                // Rejects the call if the parcel's interface token differs from the descriptor.
                data.enforceInterface(descriptor);
                // A flag of 0 leaves the argument null; any other value means a CleanError was
                // written right after it.
                if (data.readInt() != 0) {
                    error = (CleanError) CleanError.CREATOR.createFromParcel(data);
                }
                onError(error);
                // Writes the empty result that the caller's readException expects.
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(descriptor);
            if (data.readInt() != 0) {
                info = (AppStorageInfo) AppStorageInfo.CREATOR.createFromParcel(data);
            }
            onStorageInfo(info);
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side stub. Each call marshals its argument and blocks on the remote binder until
         * it replies.
         */
        public static class Proxy2 implements ICleanCallback {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onError(CleanError error) {
                // Pooled parcels: one for the request and one for the reply. The finally block
                // returns both to the pool even when the call throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (error != null) {
                        obtain.writeInt(1);
                        error.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so the reply parcel is filled before
                    // transact returns.
                    this.remote.transact(2, obtain, obtain2, 0);
                    // Rethrows here any exception the receiving side wrote into the reply.
                    obtain2.readException();
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onStorageInfo(AppStorageInfo appStorageInfo) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (appStorageInfo != null) {
                        obtain.writeInt(1);
                        appStorageInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 1 must match the branch in onTransact that reads an AppStorageInfo.
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } catch (RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            // Passes a checked exception on unchanged through methods that do not declare it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Sent as transaction code 2.
     */
    void onError(CleanError error) throws RemoteException;

    /**
     * Sent as transaction code 1.
     */
    void onStorageInfo(AppStorageInfo appStorageInfo) throws RemoteException;
}
