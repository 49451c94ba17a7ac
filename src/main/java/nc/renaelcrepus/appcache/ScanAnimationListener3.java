package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.bee.view.InnerScanBgView;

public final class ScanAnimationListener3 extends AnimatorListenerAdapter {

  public final InnerScanBgView scanView;

  public ScanAnimationListener3(InnerScanBgView view) {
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
