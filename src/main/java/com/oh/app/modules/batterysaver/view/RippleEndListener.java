package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Takes the two grown hexagons of HexagonBorderView away once the inner one has grown out (they have no fading
 * of their own), leaving the hexagon border and its light.
 */
public final class RippleEndListener extends AnimatorListenerAdapter {
    public final HexagonBorderView borderView;

    public RippleEndListener(HexagonBorderView borderView) {
        this.borderView = borderView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        borderView.outerScale = 0f;
        borderView.cropScale = 0f;
        borderView.postInvalidate();
    }
}
