/*
 * When the watched animator ends, cancels the scan view's spin animator and clears its spinning
 * flag, so the background stops turning.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.bee.view.InnerScanBgView;

public final class ScanBgSpinStopListener extends AnimatorListenerAdapter {

  public final InnerScanBgView scanView;

  public ScanBgSpinStopListener(InnerScanBgView view) {
    super();
    this.scanView = view;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    this.scanView.spinAnimator.cancel();
    this.scanView.spinning = false;
  }
}
