/*
 * Chains a second animation after a first one on the antivirus scan screen. When the observed
 * animator ends, it asks the activity for a slide-out animator on the virusScanLinear layout and
 * starts it at once. The other three callbacks only null-check their argument.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.widget.LinearLayout;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimationListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity scanActivity;


    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled first
        // animation still starts the slide-out. The -72.6 dp offset is converted to pixels before
        // it is passed.
        this.scanActivity.createSlideOutAnimator(0L, DensityUtils.dpToPx(-72.6f), (LinearLayout) this.scanActivity.findViewCached(R.id.virusScanLinear)).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public ScanAnimationListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.scanActivity = antiVirusScanActivity;
    }
}
