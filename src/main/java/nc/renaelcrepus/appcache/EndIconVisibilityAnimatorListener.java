/*
 * Shows the owner's end icon the moment an animation starts, so the icon is visible for the whole
 * animation.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final EndIconHost owner;

    public EndIconVisibilityAnimatorListener(EndIconHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.endIconView.setEndIconVisible(true);
    }
}
