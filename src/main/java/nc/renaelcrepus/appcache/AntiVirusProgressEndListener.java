/*
 * Decides what happens when a scan-progress animation on the antivirus scan page ends. If the page
 * is in the foreground and the scan result is not ready yet, it starts a slower progress
 * animation; if the result is ready, it starts the result animation.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusProgressEndListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    public AntiVirusProgressEndListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // While the page is not resumed the chain stops here: neither a new progress animation nor
        // the result animation starts.
        if (!activity.isResumed) {
            return;
        }
        // With no result yet, a 25-second animator counts from the current progress to 100 with
        // the page's interpolator. ScanProgressUpdateListener receives its updates and
        // VirusScanAnimatorListener its end. For example, progress 60 leaves 40 steps spread over
        // the 25 seconds.
        if (!activity.scanResultReady.get()) {
            android.animation.ValueAnimator valueAnimator = ValueAnimator.ofInt(activity.scanProgress, 100);
            valueAnimator.setInterpolator(activity.interpolator);
            valueAnimator.setDuration(25000);
            valueAnimator.addUpdateListener(new ScanProgressUpdateListener(activity));
            Animator.AnimatorListener animatorListener = new VirusScanAnimatorListener(activity);
            valueAnimator.addListener(animatorListener);
            // Stored on the page so the page holds the running animator.
            activity.progressAnimator = valueAnimator;
            if (activity.progressAnimator != null) {
                valueAnimator.start();
            }
            // Marks the page as running the foreground progress animation.
            activity.isForeground.set(true);
            return;
        }
        // The result is already in, so the page moves straight on to its result animation.
        AntiVirusScanActivity.startScanAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
