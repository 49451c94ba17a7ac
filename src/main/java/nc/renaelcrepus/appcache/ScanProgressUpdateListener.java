/*
 * Animator listener that copies each animated integer into the antivirus scan activity's progress
 * and shows it in the percentage label. It also moves the scan progress bar through the upper half
 * of its range as the animation runs.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.view.TypefaceTextView;

public final class ScanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AntiVirusScanActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        AntiVirusScanActivity activity = this.activity;
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue != null) {
            // The animator must produce Integer values. A null value leads to the
            // NullPointerException at the end of the method.
            activity.scanProgress = (Integer) animatedValue;
            ((TypefaceTextView) this.activity.findViewCached(R.id.scanPercentageLabel)).setText(String.valueOf(this.activity.scanProgress));
            AntiVirusScanActivity activity2 = this.activity;
            // Maps animation fraction 0 to 1 onto 0.5 to 1, so a fraction of 0.4 gives 0.7 and the
            // bar only ever shows its upper half here.
            activity2.initialFraction = (it.getAnimatedFraction() * 0.5f) + 0.5f;
            ((AntivirusProgressBar) activity2.findViewCached(R.id.virusScanProgressBar)).setProgress(this.activity.initialFraction);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public ScanProgressUpdateListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }
}
