/*
 * Listens to the outer hexagon background's fade-out; when it ends, the view is hidden and the
 * scan animation is invoked, so the scan starts only after the fade is over.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.view.HexagonOuterBackgroundView;

/** When the outer hexagon has faded out, hides it and starts the scan loop. */
public final class HexagonOuterBackgroundAnimatorListener extends AnimatorListenerAdapter {
    public final HexagonOuterBackgroundView backgroundView;
    public final StartScanAnimation startAnimation;

    public HexagonOuterBackgroundAnimatorListener(HexagonOuterBackgroundView backgroundView, StartScanAnimation startAnimation) {
        this.backgroundView = backgroundView;
        this.startAnimation = startAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's layout space.
        backgroundView.setVisibility(android.view.View.INVISIBLE);
        startAnimation.invoke();
    }
}
