/*
 * Reports whether the active network claims internet capability. It returns false when the
 * connectivity service, the active network or its capabilities are unavailable.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether the phone has a network that reaches the internet (the update check needs one). */
public final class ConnectivityChecker {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // NET_CAPABILITY_INTERNET says the network is meant to reach the internet, not that this
        // was verified.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
