/*
 * Records a drop-down dismissal on the shared Cache by setting its dismissed flag and timestamp,
 * then marks it as not showing.
 */
package nc.renaelcrepus.appcache;

import android.widget.AutoCompleteTextView;

public class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final Cache state;

    public DismissListener(Cache cache) {
        this.state = cache;
    }

    @Override
    public void onDismiss() {
        Cache cache = this.state;
        // Remember that the drop-down was closed and when
        cache.dismissed = true;
        cache.dismissTime = System.currentTimeMillis();
        // Runs last, after the flag and time are stored.
        Cache.updateShowing(this.state, false);
    }
}
