package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

/**
 * Closes the hexagon border of the clean animation: it shrinks inside a circle, then hides.
 */
public final class ViewEndListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public ViewEndListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.clipToCircle = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
