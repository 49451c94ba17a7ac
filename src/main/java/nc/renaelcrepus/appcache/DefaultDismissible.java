package nc.renaelcrepus.appcache;

import android.os.Looper;

/** The default policy: dismissing is allowed on the main thread only. */
public class DefaultDismissible extends Dismissible {
    @Override
    public boolean canDismiss() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
