package nc.renaelcrepus.appcache;

import android.animation.Animator;

/** A view animated in and out: its state while a show/hide animation runs (see ShowAnimationStateListener). */
public class AnimatedVisibilityHost {

    /** Told when a show/hide animation ends (see VisibilityListenerWrapper). */
    public interface AnimationStartListener {
    }

    /** The view whose visibility the animation sets. */
    public interface VisibilityTarget {
        void animateVisibility(int visibility, boolean fromUser);
    }

    public final VisibilityTarget viewAnimator;
    /** 0: idle, 1: hiding, 2: showing. */
    public int animationState;
    public Animator currentAnimator;

    public AnimatedVisibilityHost(VisibilityTarget viewAnimator) {
        this.viewAnimator = viewAnimator;
    }
}
