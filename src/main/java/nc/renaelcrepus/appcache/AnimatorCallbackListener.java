/*
 * Adapts the platform animator listener to an AnimatorCallbacks object by forwarding animation
 * start to onStart and end to onEnd; other animator events keep the adapter's empty defaults.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final AnimatorCallbacks callbacks;

    public AnimatorCallbackListener(AnimatorCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        callbacks.onEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        callbacks.onStart();
    }
}
