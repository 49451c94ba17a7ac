package nc.renaelcrepus.appcache;

import android.view.View;

import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;

/**
 * When the scan pole of the junk list has died down after the scan, hides it and lists what the scan found.
 */
public final class ScanFinishListener implements ScanPoleView.OnFinishListener {
    public final JunkCleanDetailActivity activity;

    public ScanFinishListener(JunkCleanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (activity.isFinishing()) {
            return;
        }
        activity.scanPoleView.setVisibility(View.GONE);
        activity.scanTipContainer.setVisibility(View.GONE);
        activity.populateGroups(false);
    }
}
