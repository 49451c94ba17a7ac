/*
 * Animator listener for the antivirus scan page. When its animation ends and the `safe` flag it
 * was built with is false, it adds one to AppInfoCache.mode and has the activity refresh its scan
 * number. The start, cancel and repeat callbacks only pass their animator to
 * Preconditions.requireNotNullParameter.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ClipboardIssueCountListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;
    public final boolean safe;

    public ClipboardIssueCountListener(boolean safe, AntiVirusScanActivity antiVirusScanActivity) {
        this.safe = safe;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With `safe` true, the end of the animation leaves AppInfoCache.mode and the scan number
        // untouched.
        if (!this.safe) {
            AppInfoCache.mode++;
            AntiVirusScanActivity.refreshScanNumber(this.activity);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
