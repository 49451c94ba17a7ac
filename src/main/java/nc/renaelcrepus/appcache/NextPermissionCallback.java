package nc.renaelcrepus.appcache;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;

/**
 * Walks the queue of denied permissions the acquire page requests: when one has been answered, requests the
 * next, and when none is left brings the page back to the front.
 */
public final class NextPermissionCallback implements PermissionRequester.Callback {
    public final Iterator<PermissionRequester.Holder> queue;
    public final PermissionAcquireActivity activity;

    public NextPermissionCallback(Iterator<PermissionRequester.Holder> queue, PermissionAcquireActivity activity) {
        this.queue = queue;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionRequester.Holder holder) {
        if (queue.hasNext()) {
            PermissionAcquireActivity.requestNextPermission(activity, queue);
        } else {
            PermissionAcquireActivity.relaunch(activity);
        }
    }
}
