/*
 * Drives a FloatingActionButton's shadow through platform elevation and translationZ rather than a
 * drawn shadow. On API 21, onStateChanged sets elevation directly from the enabled, pressed and
 * focused or hovered flags. On other levels, setElevationAnimator installs a StateListAnimator
 * that animates those properties for each state. Padding is recomputed after an elevation change
 * when isPaddingRequired says so, and always on resetShadow. The compat shadow callbacks and the
 * background tint are ignored.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FabShadowHelper extends FabImplBase {

    public FabShadowHelper(FloatingActionButton fab, ShadowDelegate shadowDrawableWrapper) {
        super(fab, shadowDrawableWrapper);
    }

    @Override
    public void onStateChanged(int[] states) {
        // API 21 has no state list animator support here, so elevation is applied by hand
        if (Build.VERSION.SDK_INT == 21) {
            float translationZ = 0.0F;
            // A disabled button gets zero elevation and zero translationZ. An enabled one keeps
            // the base elevation and adds the pressed translationZ, else the hovered/focused one,
            // else 0.
            if (button.isEnabled()) {
                button.setElevation(elevation);
                if (button.isPressed()) {
                    translationZ = pressedTranslationZ;
                } else if (button.isFocused() || button.isHovered()) {
                    translationZ = hoveredFocusedTranslationZ;
                }
            } else {
                button.setElevation(0.0F);
            }
            button.setTranslationZ(translationZ);
        }
    }

    @Override
    public void onCompatShadowChanged() {
        // Ignored
    }

    @Override
    public void onCompatAnimationEnd() {
        // Ignored
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        // Ignored
    }

    @Override
    public void setElevationAnimator(float elevation, float focusedTranslationZ, float pressedTranslationZ) {
        // On API 21 no animator is built; the drawable state is only refreshed.
        if (Build.VERSION.SDK_INT == 21) {
            button.refreshDrawableState();
        } else {
            // StateListAnimator runs the first state set that matches. Pressed is therefore added
            // before focus and hover, and STATE_DEFAULT goes last as the fallback that zeroes both
            // values.
            StateListAnimator stateListAnimator = new StateListAnimator();
            // Animate elevation and translationZ to our values when pressed
            stateListAnimator.addState(STATE_PRESSED, createElevationAnimator(elevation, pressedTranslationZ));
            // Animate translationZ to our value when focused or hovered
            stateListAnimator.addState(STATE_FOCUSED, createElevationAnimator(elevation, focusedTranslationZ));
            stateListAnimator.addState(STATE_HOVERED, createElevationAnimator(elevation, focusedTranslationZ));
            stateListAnimator.addState(STATE_HOVERED_FOCUSED, createElevationAnimator(elevation, focusedTranslationZ));

            // Animate translationZ to 0 and specified elevation for enabled state
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0));
            // On API 22 to 24 an extra 100 ms step animates translationZ to its current value,
            // holding it before the drop to 0. The sequence then lasts 200 ms instead of 100 ms.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                animators.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, button.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(INTERPOLATOR);
            stateListAnimator.addState(STATE_ENABLED_ANIMATED, set);

            // Animate everything to 0 for disabled state
            stateListAnimator.addState(STATE_DEFAULT, createElevationAnimator(0, 0));

            button.setStateListAnimator(stateListAnimator);
        }

        // Padding is recomputed only when isPaddingRequired is true.
        if (isPaddingRequired()) {
            updatePadding();
        }
    }

    @Override
    public float getElevation() {
        return button.getElevation();
    }

    @Override
    public void resetShadow() {
        updatePadding();
    }

    @Override
    public void getPadding(Rect rect) {
        if (impl.isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else {
            // Gives negative half the button size on each side unless this helper's compat padding
            // is on. For example, size 56 gives -28, and size 55 gives -27 because integer
            // division truncates toward zero.
            final int radius = isCompatPaddingEnabled() ? 0 : -(button.getSizeDimension()) / 2;
            rect.set(radius, radius, radius, radius);
        }
    }

    @Override
    public boolean supportsCompatPadding() {
        return false;
    }

    @Override
    public boolean isPaddingRequired() {
        // True when impl has compat padding on or this helper has it off; getPadding defers to the
        // superclass in the first case.
        return impl.isCompatPaddingEnabled() || !isCompatPaddingEnabled();
    }

    /**
     * Sets elevation at once (0 ms) while translationZ animates over 100 ms in parallel. The
     * second argument serves as both the pressed and the focused translation.
     */
    public final Animator createElevationAnimator(final float elevation, final float focusedTranslationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(
                ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0)).with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, focusedTranslationZ).setDuration(100)
        );
        set.setInterpolator(INTERPOLATOR);
        return set;
    }
}
