/*
 * Acts only when an animation ends. If the scan activity is resumed and progress is 100, it shows
 * a tick view when no threats were found, or a danger icon otherwise. After either branch it
 * starts a slide animator on the result layout and calls showScanResult. The start, repeat and
 * cancel callbacks only null-check the animator.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusTickView;

public final class VirusScanAnimatorListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public VirusScanAnimatorListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both conditions must hold: ending while the activity is paused, or at progress 99,
        // changes no views and shows no result.
        if (this.activity.isResumed && this.activity.scanProgress == 100) {
            // With no threats, the tick view is made visible first and then plays its tick
            // animation.
            if (!this.activity.threatsFound) {
                ((AntivirusTickView) this.activity.findViewCached(R.id.virusScanTickImageView)).setVisibility(View.VISIBLE);
                ((AntivirusTickView) this.activity.findViewCached(R.id.virusScanTickImageView)).playTickAnimation();
            } else {
                ((AppCompatImageView) this.activity.findViewCached(R.id.virusScanDangerImageView)).setVisibility(View.VISIBLE);
                // The danger icon always becomes visible, but it is animated only when
                // shouldAnimateColor.get() returns true.
                if (this.activity.shouldAnimateColor.get()) {
                    AntiVirusScanActivity antiVirusScanActivity = this.activity;
                    AppCompatImageView virusScanDangerImageView = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.virusScanDangerImageView);
                    Preconditions.requireNotNullMessage(virusScanDangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    antiVirusScanActivity.animateDangerIcon(virusScanDangerImageView);
                }
            }
            AntiVirusScanActivity antiVirusScanActivity2 = this.activity;
            // -72.6 dp is converted to pixels for the screen density and passed as the animator's
            // value, along with 0L.
            float dpToPx = DensityUtils.dpToPx(-72.6f);
            LinearLayout virusScanLinear = (LinearLayout) this.activity.findViewCached(R.id.virusScanLinear);
            Preconditions.requireNotNullMessage(virusScanLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The animator is started and showScanResult is called right after it, so the result
            // is shown without waiting for the slide to finish.
            antiVirusScanActivity2.createSlideOutAnimator(0L, dpToPx, virusScanLinear).start();
            AntiVirusScanActivity.showScanResult(this.activity);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
