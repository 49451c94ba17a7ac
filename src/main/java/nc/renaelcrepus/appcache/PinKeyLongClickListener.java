package nc.renaelcrepus.appcache;

import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

/**
 * A long press on a PIN key counts as one press of the key (the click that would follow it is consumed).
 */
public final class PinKeyLongClickListener implements View.OnLongClickListener {

    public final PINKeyboardView keyboard;
    public final int value;

    public PinKeyLongClickListener(PINKeyboardView keyboard, int value) {
        this.keyboard = keyboard;
        this.value = value;
    }

    @Override
    public boolean onLongClick(View v) {
        PINKeyboardView.OnKeyClickListener listener = keyboard.keyClickListener;
        if (keyboard.touchable && listener != null) {
            listener.onKeyClick(value);
        }
        return true;
    }
}
