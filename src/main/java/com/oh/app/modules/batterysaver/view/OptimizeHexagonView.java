/*
 * Draws a white, round-capped outline of a path parsed from stored path data, showing a stretch of
 * it that grows with the progress value, plus a mirror image of that stretch flipped left to
 * right. onSizeChanged scales the parsed path to fit the view and builds the PathMeasure. onDraw
 * needs that PathMeasure, so it throws if drawing happens before the first size change.
 * setProgress stores the value and asks for a redraw, and onDraw reads it to choose how much of
 * the outline to show.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class OptimizeHexagonView extends View {
    /**
     * The size is saved so onDraw can use the view's centre as the pivot for the mirror.
     */
    public int width;
    public int height;
    public final Paint paint = StringBuilders.createPaint(1);
    public final Path hexagonPath = new Path();
    public final Path transformedPath = new Path();
    public final Path segmentPath = new Path();
    public PathMeasure pathMeasure;
    public float progress;

    public OptimizeHexagonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        // The onSizeChanged inset uses this same 7.3dp, so the thick stroke stays inside the
        // view's bounds.
        paint.setStrokeWidth(DensityUtils.dpToPx(7.3f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        DensityUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    // Holder for the annotations of the progress property.
    public static void getProgress$annotations() {
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PathMeasure pathMeasure = this.pathMeasure;
        if (pathMeasure == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        PathMeasure pathMeasure2 = this.pathMeasure;
        if (pathMeasure2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The shown stretch always starts at 49% of the outline's length.
        float f = ((float) pathMeasure2.getLength()) * 0.49f;
        PathMeasure pathMeasure3 = this.pathMeasure;
        if (pathMeasure3 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // getSegment adds to the path it is given, so old segments must be cleared first.
        segmentPath.reset();
        // The end point is (0.49 + progress/2) of the length. For a length of 1000 and progress
        // 0.5, the stretch runs from 490 to 740. Progress 1 runs to 990, and progress 0 gives an
        // empty stretch.
        pathMeasure.getSegment(f, (((progress * 0.5f) + 0.49f) * ((float) pathMeasure3.getLength())), segmentPath, true);
        canvas.drawPath(segmentPath, paint);

        // Draw the same segment mirrored horizontally around the view's center.
        canvas.save();
        // Scaling x by -1 about the centre flips the drawing left to right. The save and restore
        // keep that flip from affecting later drawing.
        canvas.scale(-1f, 1.0f, ((float) width) / 2.0f, ((float) height) / 2.0f);
        canvas.drawPath(segmentPath, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;

        RectF bounds = new RectF();
        hexagonPath.computeBounds(bounds, true);

        float dpToPx = DensityUtils.dpToPx(7.3f);

        RectF rectF = new RectF(dpToPx, dpToPx, ((float) w) - dpToPx, ((float) h) - dpToPx);

        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio of the parsed path and centres it inside the inset
        // rectangle.
        matrix.setRectToRect(bounds, rectF, Matrix.ScaleToFit.CENTER);

        hexagonPath.transform(matrix, transformedPath);
        // The outline is measured as an open contour, not forced closed. The measure is rebuilt on
        // each size change, so its lengths match the current size.
        pathMeasure = new PathMeasure(transformedPath, false);
    }

    public final void setProgress(float f) {
        this.progress = f;
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }
}
