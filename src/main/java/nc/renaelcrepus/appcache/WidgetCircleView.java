/*
 * Draws a ring: a faint full circle as the track, and over it a white arc whose length is the
 * percent given to setPercent. setCircleAlpha fades both together. Each setter clamps its input
 * and invalidates the view, and onDraw works out the bounds from the current size.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The view widget's picture: a ring whose arc shows the memory in use, drawn off-screen by WidgetRefresher
 * and pushed to the widget as a bitmap.
 */
public final class WidgetCircleView extends View {

    public final RectF arcBounds = new RectF();
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float strokeWidth;
    public float sweepAngle;
    public float circleAlpha = 1.0f;

    public WidgetCircleView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4.0f * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public final void setPercent(int percent) {
        // Example: 25 gives a 90 degree sweep; 150 is clamped to 100, a full circle, and negative
        // values are clamped to 0.
        sweepAngle = Math.max(0, Math.min(100, percent)) / 100.0f * 360.0f;
        invalidate();
    }

    public final void setCircleAlpha(float alpha) {
        circleAlpha = Math.max(0.0f, Math.min(1.0f, alpha));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc sits in a square centred in the view, inset by half the stroke on each side, so
        // the part of the stroke outside the path still fits.
        float size = Math.min(getWidth(), getHeight()) - strokeWidth;
        float left = (getWidth() - size) / 2.0f;
        float top = (getHeight() - size) / 2.0f;
        arcBounds.set(left, top, left + size, top + size);
        int alpha = Math.round(255 * circleAlpha);
        // The track keeps its base alpha of 0x33 (51) scaled by circleAlpha: 0.5 gives 25.5, which
        // rounds to 26.
        trackPaint.setAlpha(Math.round(0x33 * circleAlpha));
        progressPaint.setAlpha(alpha);
        canvas.drawArc(arcBounds, 0.0f, 360.0f, false, trackPaint);
        // A start of -90 puts the arc's beginning at the top, and the positive sweep runs
        // clockwise.
        canvas.drawArc(arcBounds, -90.0f, sweepAngle, false, progressPaint);
    }
}
