/*
 * Runnable that forwards one stored result code, success flag and message to the granter's
 * ScanService callback when it runs.
 */
package nc.renaelcrepus.appcache;

import android.os.RemoteException;

public class CallbackNotifier implements Runnable {

    public final PermissionGranter notifier;

    public final int resultCode;
    public final boolean success;
    public final String message;

    public CallbackNotifier(PermissionGranter notifier, int resultCode, boolean success, String message) {
        this.notifier = notifier;
        this.resultCode = resultCode;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback is read when run executes, not at construction; if it is null by then, the
        // notification is dropped.
        ScanService callback = notifier.callback;
        if (null != callback) {
            try {
                // A RemoteException is printed and not rethrown, so the runnable still ends
                // normally.
                callback.showNotification(this.resultCode, this.success, this.message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
