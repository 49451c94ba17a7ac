/*
 * Draws a small ring gauge: a full circle in one color, with a second arc on top whose length
 * follows a percentage. setPercent turns the percentage into a sweep angle and invalidates the
 * view. onMeasure sizes the view and fits the arc rectangle inside it, and onDraw paints both arcs
 * from that shared rectangle and angle.
 */
package com.oh.app.modules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.StringDecoder;

public final class MemCircleView extends View {

    public final RectF arcBounds;
    public final Paint trackPaint, progressPaint;
    /**
     * strokeWidth is in pixels; sweepAngle is in degrees, from 0 to 360, and is changed after
     * construction only through setPercent.
     */
    public float strokeWidth, sweepAngle;
    public int padding, defaultHeight, defaultWidth;
    public static final int trackColor = Color
            .parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final int progressColor = Color
            .parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public MemCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap();
        arcBounds = new RectF();
        trackPaint = new Paint();
        progressPaint = new Paint();
        // Sizes are given in dp and scaled by density; at density 2 the stroke is 2.6 px, the
        // padding 2 px and the default square 64 px.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 1.3f * density;
        padding = (int) (density * 1.0f);
        defaultHeight = (int) (32.0f * density);
        defaultWidth = defaultHeight;
        sweepAngle = 0.0f;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize keeps the 32 dp default only for an unspecified spec and otherwise takes
        // the size from the spec.
        int defaultSize = getDefaultSize(defaultWidth, widthMeasureSpec);
        int defaultSize2 = getDefaultSize(defaultHeight, heightMeasureSpec);
        // keep the stroke fully inside the view bounds
        float halfStroke = ((float) strokeWidth) / 2;
        RectF rectF = arcBounds;
        float inset = ((float) padding) + halfStroke;
        // At density 2 and a 64 px view the inset is 2 + 1.3 = 3.3, so the arc spans 3.3 to 60.7
        // on each axis and the whole stroke stays visible.
        rectF.set(inset, inset, (((float) defaultSize) - ((float) padding)) - halfStroke, (((float) defaultSize2) - ((float) padding)) - halfStroke);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawArc(arcBounds, 0.0f, 360.0f, true, trackPaint);
            // Starts at -90 degrees, the top of the circle, and runs clockwise for sweepAngle
            // degrees over the full track.
            canvas.drawArc(arcBounds, -90.0f, sweepAngle, false, progressPaint);
        }
    }

    public final void setPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // For example 25 gives 90 degrees, a quarter ring; input is clamped first, so the sweep
        // always stays within 0 to 360.
        sweepAngle = ((float) percent) / 100.0f * 360.0f;
        invalidate();
    }
}
