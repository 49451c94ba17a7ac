/*
 * Starts the scan view's two companion animations, the hexagon ripple and the inner view's button
 * scale, when the looping scan animator first starts. The end, cancel and repeat callbacks only
 * check their argument, and ScanLoopRepeatListener starts the same pair again on each repeat.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;

import com.oh.app.R;
import com.oh.app.main.home.view.HexagonRippleView;
import com.oh.app.main.home.view.InnerScanView;
import com.oh.app.main.home.view.ScanView;

public final class ScanLoopStartListener implements Animator.AnimatorListener {

    public final ScanView view;

    public ScanLoopStartListener(ScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both views come from the scan view's cached-view lookup by id and are then cast, so the
        // ids must name views of these types or the cast fails.
        HexagonRippleView hexagonRippleView = (HexagonRippleView) view.findCachedView(R.id.hexagonRippleView);
        hexagonRippleView.getTwoRippleAnimator().start();
        InnerScanView innerScanView = (InnerScanView) view.findCachedView(R.id.scanInnerView);
        innerScanView.getCleanButtonScaleAnimator().start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
