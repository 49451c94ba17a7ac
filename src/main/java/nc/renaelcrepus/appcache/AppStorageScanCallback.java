/*
 * Receives storage-info callbacks from the clean service and passes them on to the connector's
 * listener. It stops once the connector is released or the shared flag is set, and moves delivery
 * onto the connector's handler when one is set. An error runs the timeout task instead.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageScanCallback extends ICleanCallback.Stub {
    public final CleanServiceConnector connector;
    public final BooleanHolder holder;
    public final CleanServiceConnector.ScanListener listener;
    public final Runnable timeoutTask;

    public AppStorageScanCallback(CleanServiceConnector connector,
                        BooleanHolder holder,
                        CleanServiceConnector.ScanListener listener,
                        Runnable timeoutTask) {
        this.connector = connector;
        this.holder = holder;
        this.listener = listener;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onStorageInfo(AppStorageInfo info) {
        Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Nothing is delivered after release or once the shared flag is set.
        if (connector.released || holder.enabled) return;
        Handler handler = connector.callbackHandler;
        if (handler != null) {
            // Delivery goes through a posted runnable, so the listener runs on the handler's
            // thread rather than the binder thread.
            handler.post(new PostedInfoRunnable(this, info));
        } else {
            listener.onStorageInfo(info);
        }
    }

    @Override
    public void onError(CleanError error) {
        // An error takes the same path as the timeout.
        timeoutTask.run();
    }
}
