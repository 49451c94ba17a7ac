package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimatorListener2 implements Animator.AnimatorListener {

    public final boolean countShown;
    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationCancel(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!countShown) {
            AppInfoCache cache = AppInfoCache.INSTANCE;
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

    public ScanAnimatorListener2(boolean countShown, AntiVirusScanActivity activity) {
        this.countShown = countShown;
        this.activity = activity;
    }
}
