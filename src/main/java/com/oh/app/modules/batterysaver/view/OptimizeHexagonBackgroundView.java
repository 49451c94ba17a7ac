/*
 * Draws one stroked outline, parsed once into sourcePath at construction and stretched to the
 * view's current size. onSizeChanged maps the path's bounds into the view inset by the stroke
 * width and stores the result in scaledPath, which onDraw strokes with a translucent white paint
 * with round caps. Until the first size change scaledPath is empty, so nothing shows.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
    public final Path sourcePath;
    public final Path scaledPath;
    public final Paint paint;

    public OptimizeHexagonBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint createPaint = StringBuilders.createPaint(1);
        createPaint.setStyle(Paint.Style.STROKE);
        // -1 is 0xFFFFFFFF, white; setAlpha then lowers it to 46 of 255, about 18% opaque.
        createPaint.setColor(-1);
        createPaint.setStrokeWidth(DensityUtils.dpToPx(7.3f));
        createPaint.setAlpha(46);
        createPaint.setStrokeCap(Paint.Cap.ROUND);
        createPaint.setStrokeJoin(Paint.Join.ROUND);
        this.paint = createPaint;
        this.sourcePath = new Path();
        this.scaledPath = new Path();
        DensityUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sourcePath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.scaledPath, this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        RectF rectF = new RectF();
        this.sourcePath.computeBounds(rectF, true);
        // Inset by the stroke width on every side; half the stroke lies outside the path, so this
        // keeps the outline inside the view.
        RectF rectF2 = new RectF(DensityUtils.dpToPx(7.3f), DensityUtils.dpToPx(7.3f), ((float) i) - DensityUtils.dpToPx(7.3f), ((float) i2) - DensityUtils.dpToPx(7.3f));
        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio and centers it, so a square path in a 300 x 200
        // view scales to the target height and gets equal side margins.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        // Recomputed from the unscaled sourcePath each time, so repeated resizes do not compound.
        this.sourcePath.transform(matrix, this.scaledPath);
    }
}
