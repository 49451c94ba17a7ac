/*
 * When an animation ends for a result that is not safe, raises the static AppInfoCache.mode by one
 * and has the scan activity refresh its shown number. Safe results change nothing. The other three
 * callbacks only check that the animator is not null.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class RealTimeIssueCountListener implements Animator.AnimatorListener {
    public final boolean safe;
    public final AntiVirusScanActivity activity;

    public RealTimeIssueCountListener(boolean safe, AntiVirusScanActivity antiVirusScanActivity) {
        this.safe = safe;
        this.activity = antiVirusScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.safe) {
            // The value is static and shared by all listeners, so each unsafe result's animation
            // end adds exactly one. A cancelled animation counts too, because Android calls
            // onAnimationEnd after onAnimationCancel.
            AppInfoCache.mode++;
            AntiVirusScanActivity.refreshScanNumber(this.activity);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
