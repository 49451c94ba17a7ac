package nc.renaelcrepus.appcache;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;

/**
 * Walks the queue of permissions the permission page requests: when one has been answered, requests the next,
 * and when none is left brings the page back to the front.
 */
public final class PermissionAdvancer implements PermissionRequester.Callback {
    public final Iterator<PermissionRequester.Holder> queue;
    public final PermissionRequestActivity activity;

    public PermissionAdvancer(Iterator<PermissionRequester.Holder> queue, PermissionRequestActivity activity) {
        this.queue = queue;
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionRequester.Holder holder) {
        if (queue.hasNext()) {
            PermissionRequestActivity.requestNext(activity, queue);
        } else {
            PermissionRequestActivity.start(activity);
        }
    }
}
