/*
 * Defines the scan callbacks carried over a binder, and how they are marshalled. A sender in
 * another process gets a Stub.Proxy from asInterface, which writes the interface token and the
 * arguments into a parcel and sends it one-way. The receiving Stub's onTransact checks the token,
 * reads the arguments in the same order and calls the matching method on itself. In the same
 * process asInterface returns the local object, so calls skip parcels altogether.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

/**
 * The antivirus scan's listener across the binder: SecurityService tells it (through VirusScanListener) how the
 * engine's scan goes; the scan screen's side is DeferredState's.
 */
public interface IScanListener extends IInterface {
    void onScanStarted();

    void onScanning(String appName, String pkgName, String path);

    /** The scan's end: the apps found dangerous. */
    void onScanFinished(ArrayList<OHAVLAppInfo> virusApps);

    void onScanStopped();

    void onCrash();

    abstract class Stub extends Binder implements IScanListener {
        /**
         * Both sides must use this same string: it is the token each proxy parcel starts with and
         * the name asInterface looks up.
         */
        public static final String DESCRIPTOR = "com.example.libsecurity.IScanListener";
        /**
         * Codes 1 to 5 form a contiguous range, which onTransact checks before dispatching.
         */
        static final int TRANSACTION_onScanStarted = 1;
        static final int TRANSACTION_onScanning = 2;
        static final int TRANSACTION_onScanFinished = 3;
        static final int TRANSACTION_onScanStopped = 4;
        static final int TRANSACTION_onCrash = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IScanListener ? (IScanListener) local : new Proxy(binder);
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
            // Codes outside 1 to 5 go to Binder's own handling, so the default case below can only
            // be code 5.
            if (code < TRANSACTION_onScanStarted || code > TRANSACTION_onCrash) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the parcel does not start with DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onScanStarted:
                    onScanStarted();
                    break;
                case TRANSACTION_onScanning:
                    // Java evaluates arguments from left to right, so the three strings are read
                    // in the order Proxy.onScanning wrote them: name, package, path.
                    onScanning(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_onScanFinished:
                    onScanFinished(data.createTypedArrayList(OHAVLAppInfo.CREATOR));
                    break;
                case TRANSACTION_onScanStopped:
                    onScanStopped();
                    break;
                default:
                    onCrash();
                    break;
            }
            // No reply is written; the proxy sends every call one-way and passes no reply parcel.
            return true;
        }

        /** The listener in another process: each call is a one-way transaction. */
        public static final class Proxy implements IScanListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void send(int code, Parcel data) {
                try {
                    // FLAG_ONEWAY returns without waiting for the listener, so a slow scan screen
                    // does not hold up the sender.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // the listener's process is gone: nobody is left to tell
                    e.printStackTrace();
                } finally {
                    // Recycled in finally, so the parcel goes back to the pool whether or not the
                    // transaction threw.
                    data.recycle();
                }
            }

            public Parcel obtain() {
                Parcel data = Parcel.obtain();
                // The token must come first, because onTransact's enforceInterface reads it before
                // the arguments.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onScanStarted() {
                send(TRANSACTION_onScanStarted, obtain());
            }

            @Override
            public void onScanning(String appName, String pkgName, String path) {
                Parcel data = obtain();
                data.writeString(appName);
                data.writeString(pkgName);
                data.writeString(path);
                send(TRANSACTION_onScanning, data);
            }

            @Override
            public void onScanFinished(ArrayList<OHAVLAppInfo> virusApps) {
                Parcel data = obtain();
                data.writeTypedList(virusApps);
                send(TRANSACTION_onScanFinished, data);
            }

            @Override
            public void onScanStopped() {
                send(TRANSACTION_onScanStopped, obtain());
            }

            @Override
            public void onCrash() {
                send(TRANSACTION_onCrash, obtain());
            }
        }
    }
}
