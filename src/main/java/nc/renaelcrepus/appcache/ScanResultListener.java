/*
 * Callback contract that hands an item, its listener, a success flag and a MethodCallsLogger
 * onward in one call.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.MethodCallsLogger;

public interface ScanResultListener {
    void deliver(IdProvider item, ScanEvents.Listener callback, boolean success, MethodCallsLogger options);
}
