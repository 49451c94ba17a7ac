/*
 * Animator listener bound to one AntiVirusScanActivity. Only the end callback has an effect; the
 * start, cancel and repeat callbacks just check that the animator argument is non-null.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

/**
 * 动画结束监听器
 */
public final class AntiVirusScanAnimatorListener implements Animator.AnimatorListener {

    /**
     * Activity whose scan number is refreshed when the animation ends.
     */
    public final AntiVirusScanActivity activity;

    public AntiVirusScanAnimatorListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This runs only when AppList.hasValidState() returns false: the shared static
        // AppInfoCache.mode is incremented first, then the activity's scan number is refreshed,
        // and a valid state skips both.
        if (!AppList.hasValidState()) {
            AppInfoCache.mode++;
            AntiVirusScanActivity.refreshScanNumber(activity);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
