package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the two growing hexagons of HexagonBorderView again when the inner one has grown out, so they ripple for
 * as long as the view is shown.
 */
public final class RippleRepeatListener extends AnimatorListenerAdapter {
    public final HexagonBorderView borderView;

    public RippleRepeatListener(HexagonBorderView borderView) {
        this.borderView = borderView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (borderView.isAttachedToWindow()) {
            borderView.outerScaleAnimator.start();
            borderView.cropScaleAnimator.start();
        }
    }
}
