package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class FadeOutListener extends ViewAnimationListener {

    public final Animators owner;

    public FadeOutListener(Animators animators) {
        owner = animators;
    }

    @Override
    public void onAnimationStart(View view) {
        owner.view.setVisibility(View.VISIBLE);
        owner.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (owner.view.getParent() instanceof View) {
            ViewAnimators.sendAccessibilityChange((View) owner.view.getParent());
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.view.setAlpha(1.0f);
        owner.animator.setListener(null);
        owner.animator = null;
    }
}
