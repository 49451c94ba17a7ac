/*
 * Fades views out as part of a visibility transition. Start values record the view's current
 * alpha, and onDisappear builds an ObjectAnimator that runs from that alpha, or from 1 when none
 * was captured, down to 0. createFadeAnimator animates ViewUtils.TRANSITION_ALPHA rather than the
 * ordinary alpha. It attaches a FadeListener for layer handling and a one-shot transition listener
 * that resets the alpha once the transition finishes.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class FadeTransition extends VisibilityTransition {
    private static final String PROPNAME_TRANSITION_ALPHA = "android:fade:transitionAlpha";

    /**
     * Puts the view on a hardware layer while the fade runs and restores transition alpha 1 when
     * the fade ends.
     */
    public static class FadeListener extends AnimatorListenerAdapter {

        public final View mView;
        public boolean mLayerTypeChanged = false;

        public FadeListener(View view) {
            mView = view;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // Set the view to Hardware Layer for the duration of the Fade
            if (ViewCompat.isAttachedToWindow(mView) && mView.getLayerType() == View.LAYER_TYPE_NONE) {
                // Recording the change lets onAnimationEnd reset only a layer type this listener
                // set itself, so a layer the view already had stays in place.
                mLayerTypeChanged = true;
                mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ViewUtils.IMPL.setTransitionAlpha(mView, 1);
            if (mLayerTypeChanged) {
                mView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

    }

    /**
     * @param fadingMode mode flags; only the two lowest bits are allowed.
     */
    public FadeTransition(int fadingMode) {
        // Only bits 0 and 1 may be set: 1, 2 and 3 pass, while 4 fails because 4 & ~3 is 4.
        if ((fadingMode & ~3) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        mMode = fadingMode;
    }

    @Override
    public void captureStartValues2(TransitionValues transitionValues) {
        captureValues(transitionValues);
        // Stores the alpha under the key that onDisappear reads back as its start value.
        transitionValues.values.put(PROPNAME_TRANSITION_ALPHA,
                ViewUtils.getAlpha(transitionValues.view));
    }

    public final Animator createFadeAnimator(View view,
                                             float startAlpha, float endAlpha) {
        // A null return means there is no animator for this view.
        if (startAlpha == endAlpha) {
            // Nothing to animate when the alpha does not change.
            return null;
        }
        // The start alpha is applied before the animator is built because ofFloat is given only
        // the end value, so the animation starts from the alpha the view has at that moment.
        ViewUtils.IMPL.setTransitionAlpha(view, startAlpha);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, ViewUtils.TRANSITION_ALPHA,
                endAlpha);
        FadeListener listener = new FadeListener(view);
        anim.addListener(listener);
        addListener(new TransitionAdapter() {

            @Override
            public void onTransitionEnd(Transition transition) {
                ViewUtils.IMPL.setTransitionAlpha(view, 1);
                ViewUtils.IMPL.clearNonTransitionAlpha(view);
                // The listener removes itself, so it resets the alpha only once for this
                // transition.
                transition.removeListener(this);
            }
        });
        return anim;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view,
                                TransitionValues startValues, TransitionValues endValues) {
        // Saves the view's ordinary alpha before fading, and the end listener clears it again.
        ViewUtils.IMPL.saveNonTransitionAlpha(view);
        Float startAlphaFloat = (Float) startValues.values.get(PROPNAME_TRANSITION_ALPHA);
        // A missing captured alpha defaults to fully opaque, so the fade runs from 1 to 0.
        return createFadeAnimator(view, startAlphaFloat != null ? startAlphaFloat.floatValue() : 1.0F, 0.0F);
    }
}
