/*
 * Fills a pale hexagon behind the clean button and holds the hexagon-path builder that
 * HexagonInnerBorderView also uses. The path is rebuilt on every size change, and a fade animator
 * passed to onFadeUpdate scales the fill's alpha down from its starting value.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pale hexagon behind the home page's clean button while the first scan runs; it fades out
 * ({@link #onFadeUpdate}) when the scan loop takes over.
 */
public final class HexagonOuterBackgroundView extends View {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path hexagonPath = new Path();

    public HexagonOuterBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0x33FFFFFF);
    }

    public static void onFadeUpdate(HexagonOuterBackgroundView view, ValueAnimator animation) {
        // Maps a fade value from 0 to 255 onto the fill's own range of 0 to 0x33: 255 keeps the
        // starting alpha and 128 gives 128 * 51 / 255 = 25. Multiplying first stops integer
        // division from dropping everything to zero.
        view.backgroundPaint.setAlpha((Integer) animation.getAnimatedValue() * 0x33 / 255);
        view.invalidate();
    }

    /** A regular hexagon, corner up, inside the view's bounds less the inset. */
    public static void makeHexagon(Path path, int width, int height, float inset) {
        path.reset();
        // The radius is half the smaller side, less the inset, so the hexagon fits a non-square
        // view.
        float radius = Math.min(width, height) / 2.0f - inset;
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        for (int i = 0; i < 6; i++) {
            // Starting at -90 degrees puts the first corner straight above the centre; each step
            // adds 60 degrees, clockwise on screen, where y grows downward.
            double angle = Math.toRadians(60 * i - 90);
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        makeHexagon(hexagonPath, width, height, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(hexagonPath, backgroundPaint);
    }
}
