package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface RemoteInterface extends IInterface {
	List<String> fetchItems(List<String> types) throws RemoteException;

	boolean hasFeature(int id) throws RemoteException;

	void registerCallback(List<String> types, ScanService callback) throws RemoteException;

	void reset() throws RemoteException;

	abstract class Stub extends Binder implements RemoteInterface {
		public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static RemoteInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof RemoteInterface) {
				return (RemoteInterface) iin;
			}
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches incoming transactions by code:
		 * 1 fetchItems, 2 hasFeature, 3 registerCallback, 4 reset.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = DESCRIPTOR;
			switch (code) {
				case 1: {
					// fetchItems transaction
					data.enforceInterface(descriptor);
					List<String> types = data.createStringArrayList();
					List<String> result = fetchItems(types);
					reply.writeNoException();
					reply.writeStringList(result);
					return true;
				}
				case 2: {
					// hasFeature transaction
					data.enforceInterface(descriptor);
					int id = data.readInt();
					boolean hasResult = hasFeature(id);
					reply.writeNoException();
					reply.writeInt(hasResult ? 1 : 0);
					return true;
				}
				case 3: {
					// registerCallback transaction
					data.enforceInterface(descriptor);
					List<String> types = data.createStringArrayList();
					ScanService callback = ScanService.Stub.asInterface(data.readStrongBinder());
					registerCallback(types, callback);
					reply.writeNoException();
					return true;
				}
				case 4: {
					// reset transaction
					data.enforceInterface(descriptor);
					reset();
					reply.writeNoException();
					return true;
				}
				case INTERFACE_TRANSACTION: {
					// interface descriptor
					reply.writeString(descriptor);
					return true;
				}
				default: {
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		/**
		 * Proxy class for remote calls on RemoteInterface.
		 */
		public static class Proxy2 implements RemoteInterface {
			public IBinder remote;

			public Proxy2(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Sends the type list with transaction code 1 and returns the replied string list.
			 *
			 * @param types list of type identifiers
			 * @return the replied string list
			 * @throws RemoteException if the remote call fails
			 */
			@Override
			public List<String> fetchItems(List<String> types) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					data.writeStringList(types);
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.createStringArrayList();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends the id with transaction code 2 and reads back a boolean flag.
			 *
			 * @param id feature identifier
			 * @return true if the reply flag is non-zero
			 * @throws RemoteException if the remote call fails
			 */
			@Override
			public boolean hasFeature(int id) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(StringDecoder.decode(
							new byte[]{19, -68, 29, -3, 31, -69, 94, -93, 21, -95, 29, -70, 3, -96, 25, -68, 30, -3, 17, -80, 1, -90, 25, -95, 21, -3, 57, -125, 21, -95, 29, -70, 3, -96, 25, -68, 30, -128, 21, -95, 6, -70, 19, -74},
							new byte[]{}));
					data.writeInt(id);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends the type list and the callback binder with transaction code 3.
			 *
			 * @param types list of type identifiers
			 * @param cb    callback to register
			 * @throws RemoteException if the remote call fails
			 */
			@Override
			public void registerCallback(List<String> types, ScanService cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					data.writeStringList(types);
					data.writeStrongBinder(cb.asBinder());
					this.remote.transact(3, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends transaction code 4 without arguments.
			 *
			 * @throws RemoteException if the remote call fails
			 */
			@Override
			public void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
					this.remote.transact(4, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
