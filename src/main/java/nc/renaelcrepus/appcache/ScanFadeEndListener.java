/*
 * Handles the end of an animation in the antivirus scan activity. It cancels the activity's shield
 * pulse animator, fades the sub-scan root view to transparent over 180 ms and then runs a
 * ScanRunnable for the same activity. The cancel, repeat and start callbacks only check their
 * argument for null.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanFadeEndListener implements Animator.AnimatorListener {

    public final AntiVirusScanActivity activity;

    public ScanFadeEndListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator valueAnimator = this.activity.shieldPulseAnimator;
        // If the pulse animator was never set, the method fails through throwUninitializedProperty
        // and no fade starts.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewCached(R.id.subScanRootView);
            // withEndAction runs the ScanRunnable on the UI thread only after the fade finishes.
            constraintLayout.animate().alpha(0.0f).setDuration(180L)
                    .withEndAction(new ScanRunnable(this.activity)).start();
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
