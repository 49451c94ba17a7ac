/*
 * Draws a stroked hexagon border that pulses between 60 and 100 percent of a base alpha for as
 * long as the view is attached. Each pulse frame multiplies the animated value by fadeAlpha, so a
 * separate fade animator that calls onFadeUpdate lowers the ceiling the pulse works under. The
 * outline comes from HexagonOuterBackgroundView.makeHexagon and is rebuilt on each size change.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.appcache.DensityUtils;

/**
 * The hexagon border of the home page's clean button while the first scan runs: a bright stroke that pulses
 * ({@link #animator}); it fades out ({@link #onFadeUpdate}) when the scan loop takes over.
 */
public final class HexagonInnerBorderView extends View {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path hexagonPath = new Path();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1.0f, 0.6f);
    /**
     * The ceiling for the pulse, from 0 to 255; the pulse dips to 60 percent of it, for example
     * 153 when the ceiling is 255.
     */
    public int fadeAlpha = 255;

    public HexagonInnerBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(2));
        borderPaint.setColor(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // The Float cast holds because the animator is built with ofFloat.
            borderPaint.setAlpha((int) (fadeAlpha * (Float) animation.getAnimatedValue()));
            invalidate();
        });
    }

    public static void onFadeUpdate(HexagonInnerBorderView view, ValueAnimator animation) {
        // The Integer cast means the fade animator passed here has to animate ints; the stored
        // value also caps every later pulse frame.
        view.fadeAlpha = (Integer) animation.getAnimatedValue();
        view.borderPaint.setAlpha(view.fadeAlpha);
        view.invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Insetting by the stroke width keeps the stroke, which straddles the path, inside the
        // view's bounds.
        HexagonOuterBackgroundView.makeHexagon(hexagonPath, width, height, borderPaint.getStrokeWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(hexagonPath, borderPaint);
    }
}
