/*
 * Checks through ConnectivityManager whether the active network reports internet capability.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the device has a network connection that reaches the internet. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        // With no active network the capabilities are null, giving false; a network counts once it
        // declares internet capability, which does not require that the connection was validated.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
