/*
 * Click handler for one PIN key. On each click it forwards its digit to the keyboard's key
 * listener, if one is set. It then restarts the ripple on the clicked view when that view is a
 * digit or delete key.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

public class PinKeyClickListener implements View.OnClickListener {

        public final int digit;
        public final PINKeyboardView keyboard;

        public PinKeyClickListener(PINKeyboardView keyboard, final int digit) {
            this.digit = digit;
            this.keyboard = keyboard;
        }

        @Override
        public void onClick(final View v) {
            // Read from the keyboard on every click, so a listener set or replaced after this
            // handler was created is still used.
            final PINKeyboardView.OnKeyClickListener listener = this.keyboard.keyClickListener;

            if (listener != null)
                listener.onKeyClick(this.digit);

            // Views of any other type get no ripple; for the two key types, duration is set before
            // each start.
            if (v instanceof PINKeyboardView.DigitKeyView) {
                final PINKeyboardView.DigitKeyView view = (PINKeyboardView.DigitKeyView) v;
                view.duration = 1000 + 1;
                view.rippleAnimator.start();
            } else if (v instanceof PINKeyboardView.DeleteKeyView) {
                final PINKeyboardView.DeleteKeyView view = (PINKeyboardView.DeleteKeyView) v;
                view.duration = 1000 + 1;
                view.rippleAnimator.start();
            }
        }
    }
