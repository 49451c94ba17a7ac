/*
 * Shows how much of a PIN has been typed as four dots and keeps the typed digits. addDigit appends
 * a digit and hands the PIN to the listener on the fourth; the screen then calls setState to
 * colour it right or wrong. Every change redraws all the dots through refresh, which fills the
 * typed positions and outlines the rest in the state's colour.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of dots over the PIN pad: a dot fills for each digit typed, in the colour of the input's state (2 right,
 * 3 wrong, else normal). When the last digit is in, the listener gets the PIN; a digit typed after a full or a
 * wrong PIN starts a new one.
 */
public class PINIndicatorView extends LinearLayout {

    public static final int PIN_LENGTH = 4;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_RIGHT = 2;
    public static final int STATE_WRONG = 3;

    public final StringBuilder input = new StringBuilder();
    public final View[] dots = new View[PIN_LENGTH];
    public int state = STATE_NORMAL;
    public OnPINFinishedListener pinFinishedListener;

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (12 * density);
        int margin = (int) (10 * density);
        for (int i = 0; i < PIN_LENGTH; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
            dots[i] = dot;
        }
        refresh();
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        pinFinishedListener = listener;
    }

    public void addDigit(int digit) {
        // A value outside 0 to 9 is ignored.
        if (digit < 0 || digit > 9) {
            return;
        }
        // A digit typed after a full PIN, or after a wrong one, throws away the old input first,
        // so it begins a fresh PIN.
        if (input.length() >= PIN_LENGTH || state == STATE_WRONG) {
            input.setLength(0);
        }
        // A fresh PIN drops the right or wrong colour left from the last attempt.
        if (input.length() == 0) {
            state = STATE_NORMAL;
        }
        input.append(digit);
        refresh();
        // Fires when the length reaches four, and only once per PIN, because the next digit resets
        // the length to one.
        if (input.length() == PIN_LENGTH && pinFinishedListener != null) {
            pinFinishedListener.onPINFinished(input.toString());
        }
    }

    public void deleteDigit() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
        }
        // Deleting always returns the dots to the normal colour, even when there was nothing to
        // delete.
        state = STATE_NORMAL;
        refresh();
    }

    public void clearInput() {
        // Unlike deleteDigit, this keeps the current state and its colour.
        input.setLength(0);
        refresh();
    }

    public void setState(int state) {
        this.state = state;
        refresh();
    }

    public final void refresh() {
        int color = state == STATE_RIGHT ? Color.rgb(76, 217, 100) : state == STATE_WRONG ? Color.rgb(255, 82, 82) : Color.WHITE;
        for (int i = 0; i < PIN_LENGTH; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            if (i < input.length()) {
                shape.setColor(color);
            } else {
                shape.setColor(Color.TRANSPARENT);
                // The outline is an eighth of the dot size and at least 1 px: 12 dp dots at
                // density 2 are 24 px, giving 3 px.
                shape.setStroke(Math.max(1, dots[i].getLayoutParams().width / 8), color);
            }
            dots[i].setBackground(shape);
        }
    }
}
