package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimatorListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;
    public final boolean reverse;

    public ScanAnimatorListener(boolean reverse, AntiVirusScanActivity antiVirusScanActivity) {
        this.reverse = reverse;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.reverse) {
            AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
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
