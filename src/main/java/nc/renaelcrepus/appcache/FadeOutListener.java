/*
 * Animator listener that makes the owning Animators' view visible when an animation starts and,
 * when it ends, restores full opacity and detaches itself from the owner's animator.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class FadeOutListener extends ViewPropertyAnimatorListenerAdapter {

    public final Animators owner;

    public FadeOutListener(Animators animators) {
        owner = animators;
    }

    @Override
    public void onAnimationStart(View view) {
        // Visibility is set before the first frame; the accessibility event and the inset request
        // let services and the parent react to the newly shown view.
        owner.view.setVisibility(View.VISIBLE);
        owner.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (owner.view.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) owner.view.getParent());
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.view.setAlpha(1.0f);
        // Clearing the listener and the owner's reference lets a later animation start fresh; both
        // callbacks act on owner.view, not on the view argument.
        owner.animator.setListener(null);
        owner.animator = null;
    }
}
