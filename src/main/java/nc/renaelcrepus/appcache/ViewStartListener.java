package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the hexagon border of the clean animation when its fade-in starts.
 */
public final class ViewStartListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
