/*
 * Implements the five TransitionListener callbacks with empty bodies, so subclasses override only
 * the transition events they need.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

public class TransitionAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
