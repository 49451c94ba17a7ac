/*
 * Binder plumbing for TopAppListener. Stub.asInterface returns null for a null binder and the
 * local object when queryLocalInterface finds a TopAppListener. Any other binder is wrapped in
 * Proxy2, whose asBinder hands back that same remote binder.
 */
package nc.renaelcrepus.appcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface TopAppListener extends IInterface {

	static abstract class Stub extends Binder implements TopAppListener {
		public static TopAppListener asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface iin = obj.queryLocalInterface("com.example.topappmonitor.ITopAppListener");
			if (iin != null && iin instanceof TopAppListener) {
				return (TopAppListener) iin;
			}
			return new Proxy2(obj);
		}

		public static class Proxy2 implements TopAppListener {
			public IBinder remote;

			public Proxy2(IBinder var) {
				this.remote = var;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

		}
	}

}
