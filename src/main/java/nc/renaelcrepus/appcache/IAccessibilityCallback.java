/*
 * Defines a Binder interface that carries accessibility callbacks (interrupt, event, status
 * change) between processes. A caller holding an IBinder uses Stub.asInterface. It returns the
 * local object when the binder lives in the same process and otherwise wraps it in Proxy2. Proxy2
 * writes an interface token and the arguments into a Parcel and sends them with one of three
 * transaction codes. Stub.onTransact on the receiving side reads them back in the same order and
 * calls the abstract method, so both sides must agree on codes and field order.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

/**
 * 无障碍事件回调
 */
public interface IAccessibilityCallback extends IInterface {

    /**
     * 无障碍中断
     */
    void onInterrupt();

    /**
     * 无障碍事件回调
     *
     * @param event 目标事件
     */
    void onAccessibilityEvent(final AccessibilityEvent event);

    /**
     * 服务状态改变
     *
     * @param state       当前状态
     * @param packageName 目标包名
     */
    void onStatusChanged(final int state,
                         final String packageName);

    /**
     * Receiving side: subclasses implement the three callbacks, and incoming transactions reach
     * them through onTransact.
     */
    abstract class Stub extends Binder implements IAccessibilityCallback {
        /**
         * Token checked by enforceInterface and used by asInterface to look up a local
         * implementation.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        public Stub() {
            // Registering this object lets queryLocalInterface on the same binder return it, so
            // in-process callers skip parceling.
            attachInterface(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Cast an IBinder object into an IAccessibilityCallback interface,
         * generating a proxy if needed.
         */
        public static IAccessibilityCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: the interface registered by the constructor is returned directly.
            if (((iin != null) && (iin instanceof IAccessibilityCallback))) {
                return ((IAccessibilityCallback) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes not handled here fall through to Binder's default handling at the end.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without checking a token.
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_onInterrupt: {
                    // Rejects a parcel whose leading interface token differs from DESCRIPTOR, so a
                    // mismatched caller gets an exception instead of misread arguments.
                    data.enforceInterface(descriptor);
                    onInterrupt();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAccessibilityEvent: {
                    data.enforceInterface(descriptor);
                    AccessibilityEvent _arg0;
                    // The sender writes an int flag before the event: nonzero means an
                    // AccessibilityEvent follows, 0 means null was passed.
                    if (0 != data.readInt()) {
                        _arg0 = AccessibilityEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    onAccessibilityEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Int then string, mirroring the order Proxy2.onStatusChanged writes them.
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    onStatusChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: turns each interface call into a synchronous transact on the remote
         * binder.
         */
        public static class Proxy2 implements IAccessibilityCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInterrupt() {
                try {
                    // Both parcels come from the shared pool and are returned in the finally block
                    // even when transact or readException throws.
                    Parcel parcel = Parcel.obtain();
                    Parcel replyParcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        remote.transact(TRANSACTION_onInterrupt, parcel,
                                replyParcel, 0);
                        // Rethrows any exception the receiving side recorded in the reply;
                        // otherwise the call simply returns.
                        replyParcel.readException();
                    } finally {
                        replyParcel.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    // RemoteException is checked but the interface methods declare none, so it is
                    // rethrown unchanged through sneakyThrow.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onAccessibilityEvent(AccessibilityEvent event) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel replyParcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        if (null != event) {
                            parcel.writeInt(1);
                            event.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        remote.transact(TRANSACTION_onAccessibilityEvent, parcel,
                                replyParcel, 0);
                        replyParcel.readException();
                    } finally {
                        replyParcel.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onStatusChanged(int state, String packageName) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel replyParcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        parcel.writeInt(state);
                        parcel.writeString(packageName);
                        remote.transact(TRANSACTION_onStatusChanged, parcel,
                                replyParcel, 0);
                        replyParcel.readException();
                    } finally {
                        replyParcel.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Rethrows any throwable, including checked ones such as RemoteException,
             * which the interface methods do not declare.
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so the original throwable propagates
                // as-is; the return type lets callers write throw.
                throw (T) thrown;
            }
        }

        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION; sender and receiver must use identical
         * values.
         */
        static final int TRANSACTION_onInterrupt = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onAccessibilityEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

}
