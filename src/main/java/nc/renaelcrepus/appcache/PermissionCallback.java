package nc.renaelcrepus.appcache;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

/**
 * Walks the permissions the battery saver asks for before it stops apps: when one has been answered, requests the
 * next, and when none is left opens the battery saver's list again.
 */
public final class PermissionCallback implements PermissionRequester.Callback {
    public final Iterator<PermissionRequester.Holder> queue;
    public final BatterySaverDetailActivity activity;

    public PermissionCallback(Iterator<PermissionRequester.Holder> queue, BatterySaverDetailActivity activity) {
        this.queue = queue;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionRequester.Holder holder) {
        if (queue.hasNext()) {
            BatterySaverDetailActivity.requestNextPermission(activity, queue);
        } else {
            BatterySaverDetailActivity.restartActivity(activity);
        }
    }
}
