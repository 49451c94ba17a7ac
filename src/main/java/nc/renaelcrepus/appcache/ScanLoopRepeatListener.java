/*
 * Keeps the home scan view's looping animation in step with its hexagon ripple and its
 * clean-button pulse. Each time the looping animator repeats, both companion animators are started
 * again, and once the scan view stops animating, the loop is cancelled.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.R;
import com.oh.app.main.home.view.HexagonRippleView;
import com.oh.app.main.home.view.InnerScanView;
import com.oh.app.main.home.view.ScanView;

public final class ScanLoopRepeatListener implements Animator.AnimatorListener {
  public final ScanView scanView;
    
    public ScanLoopRepeatListener(final ScanView scanView) {
        this.scanView = scanView;
    }
    
    @Override
    public void onAnimationCancel(final Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onAnimationRepeat(final Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ((HexagonRippleView)scanView.findCachedView(R.id.hexagonRippleView)).getTwoRippleAnimator().start();
        ((InnerScanView)scanView.findCachedView(R.id.scanInnerView)).getCleanButtonScaleAnimator().start();
        // This check runs after the restart, so the last round still pulses once. Cancelling from
        // the repeat callback ends the loop at a round boundary.
        if (!scanView.animating) {
            animator.cancel();
        }
    }
    
    @Override
    public void onAnimationStart(final Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
}
