/*
 * Animator listener that, once the animation ends, ends the child's view transition under its
 * parent. When removeOnEnd is set it then applies the slot's final state to the child, and it
 * always completes the effect callback last.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener extends AnimatorListenerAdapter {
    public final boolean removeOnEnd;
    public final ViewGroup parent;
    public final View child;
    public final EffectsController.Slot listener;
    public final Dispatcher.EffectInfo callback;

    public TransitionEndListener(Dispatcher transition, ViewGroup parent, View child, boolean removeOnEnd, EffectsController.Slot listener, Dispatcher.EffectInfo callback) {
        this.parent = parent;
        this.child = child;
        this.removeOnEnd = removeOnEnd;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // endViewTransition releases the parent's hold on a child kept drawn through a view
        // transition; this happens before the final state is applied and before the callback
        // completes.
        parent.endViewTransition(child);
        if (removeOnEnd) {
            listener.finalState.applyState(child);
        }
        callback.complete();
    }
}
