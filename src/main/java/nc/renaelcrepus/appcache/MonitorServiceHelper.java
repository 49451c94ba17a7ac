/*
 * Obtains a remote IBoostService on first use and caches it in a static field shared by all
 * callers, then reads its status. The first getVersion call builds a provider URI from the app
 * package name and calls the provider. It links a death listener to the returned binder and wraps
 * the binder as the service. Later calls reuse the cached service. A missing bundle, a missing
 * binder or a failed remote call yields 0.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.oh.batterymonitor.MonitorProvider;

public final class MonitorServiceHelper {

    /**
     * Stays null until a binder is fetched, and the lookup is retried on every call while it is
     * null.
     */
    public static IBoostService service;
    public static final MonitorServiceHelper INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new MonitorServiceHelper();
    }

    public final int getVersion() {
        if (service == null) {
            // MonitorProvider.placeholder must be set; otherwise a NullPointerException is thrown
            // before any lookup.
            if (MonitorProvider.placeholder == null) {
                throw null;
            }
            String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.parse(prefix + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Fetch the service binder from the monitor's content provider
            Bundle bundle = DensityUtils.callProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (bundle != null) {
                IBinder binder = bundle.getBinder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (binder != null) {
                    try {
                        // The death link is tried before the binder is stored; if it fails, the
                        // error is only printed and the service is still cached.
                        binder.linkToDeath(MonitorServiceDeathListener.INSTANCE, 1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    service = IBoostService.Stub.asInterface(binder);
                }
            }
        }
        // The field is read once into a local so the null check and the remote call use the same
        // reference.
        IBoostService current = service;
        if (current == null) {
            return 0;
        }
        try {
            Preconditions.requireNotNullObject(current);
            return current.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
