package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Ends the view widget's refresh animation: once the level has gone down to zero it climbs back to the memory
 * now in use, then the widgets return to normal updates.
 */
public final class LevelAnimationListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator back = ValueAnimator.ofInt(0, MemoryStats.getUsedPercent());
        back.setDuration(350L);
        back.addUpdateListener(WidgetRefresher::onLevelAnimationUpdate);
        back.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                WidgetRefresher.animator = null;
                WidgetRefresher.animationLevel = -1;
                WidgetRefresher.INSTANCE.updateWidgets();
            }
        });
        back.start();
    }
}
