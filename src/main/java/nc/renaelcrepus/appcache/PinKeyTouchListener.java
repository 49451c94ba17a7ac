/*
 * Drives a PIN key's press animation from raw touches and decides whether the key may be clicked.
 * Returning true while the keyboard is not touchable consumes the whole gesture, so the key's
 * click listener never fires. Otherwise it returns false, and the view's own click and long-click
 * handling still run. Only DigitKeyView and DeleteKeyView keys are animated, and actions other
 * than down, up and cancel are ignored.
 */
package nc.renaelcrepus.appcache;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

/**
 * Touches on a PIN key: while the keyboard is not touchable they are swallowed (the key is not clicked); else a
 * press starts the key's press animations and a release or cancel plays them out.
 */
public final class PinKeyTouchListener implements View.OnTouchListener {

    public final PINKeyboardView keyboard;

    public PinKeyTouchListener(PINKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!keyboard.touchable) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (v instanceof PINKeyboardView.DigitKeyView) {
                PINKeyboardView.DigitKeyView key = (PINKeyboardView.DigitKeyView) v;
                key.pressed = true;
                // The exit animation is cancelled first so that a quick re-press does not run both
                // animations at once.
                key.exitAnimatorSet.cancel();
                key.enterAnimatorSet.start();
            } else if (v instanceof PINKeyboardView.DeleteKeyView) {
                PINKeyboardView.DeleteKeyView key = (PINKeyboardView.DeleteKeyView) v;
                key.pressed = true;
                key.exitAnimatorSet.cancel();
                key.enterAnimatorSet.start();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (v instanceof PINKeyboardView.DigitKeyView) {
                PINKeyboardView.DigitKeyView key = (PINKeyboardView.DigitKeyView) v;
                key.pressed = false;
                key.exitAnimatorSet.start();
            } else if (v instanceof PINKeyboardView.DeleteKeyView) {
                PINKeyboardView.DeleteKeyView key = (PINKeyboardView.DeleteKeyView) v;
                key.pressed = false;
                key.exitAnimatorSet.start();
            }
        }
        return false;
    }
}
