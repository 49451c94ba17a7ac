/*
 * Reacts to the end of an antivirus screen animation. When the result it was built for is not
 * safe, it increments the shared AppInfoCache.mode counter and has the activity refresh its scan
 * number; the other callbacks only pass their argument to Preconditions.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class HistoryIssueCountListener implements Animator.AnimatorListener {

    public final boolean safe;
    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationCancel(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!safe) {
            // Only an unsafe result changes the counter; a safe one leaves both the counter and
            // the refresh untouched.
            AppInfoCache.mode++;
            AntiVirusScanActivity.refreshScanNumber(activity);
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public HistoryIssueCountListener(boolean safe, AntiVirusScanActivity activity) {
        this.safe = safe;
        this.activity = activity;
    }
}
