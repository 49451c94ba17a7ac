package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimatorListener implements Animator.AnimatorListener {
    public final boolean skipRefresh;
    public final AntiVirusScanActivity activity;

    public AntiVirusAnimatorListener(boolean z, AntiVirusScanActivity antiVirusScanActivity) {
        this.skipRefresh = z;
        this.activity = antiVirusScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.skipRefresh) {
            AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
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
