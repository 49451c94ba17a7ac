/*
 * Draws an animated check mark from two vector paths that the constructor parses from decoded path
 * strings. onSizeChanged scales both paths into the view and builds a PathMeasure for each.
 * playTickAnimation runs two 160 ms animators in sequence, and their callbacks copy a growing
 * segment of each measured path into animatedTickPath and animatedCheckPath, which onDraw strokes.
 * playTickAnimation must not run before the first onSizeChanged, because the callbacks throw while
 * the measures are null. Until then the animated paths are empty and nothing is drawn.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AntivirusTickView extends View {
    public final Paint paint;
    public final Path tickPath;
    public final Path scaledTickPath;
    public PathMeasure firstMeasure;
    public Path animatedTickPath;
    public final Path checkPath;
    public final Path scaledCheckPath;
    public PathMeasure secondMeasure;
    public Path animatedCheckPath;


    public AntivirusTickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stroke style draws only the outlines of the paths, in white, 1.7 dp wide.
        Paint createPaint = StringBuilders.createPaint(Paint.ANTI_ALIAS_FLAG);
        createPaint.setStyle(Paint.Style.STROKE);
        createPaint.setColor(Color.WHITE);
        createPaint.setStrokeWidth(DensityUtils.dpToPx(1.7f));
        this.paint = createPaint;
        this.tickPath = new Path();
        this.scaledTickPath = new Path();
        this.animatedTickPath = new Path();
        this.checkPath = new Path();
        this.scaledCheckPath = new Path();
        this.animatedCheckPath = new Path();

        // parsePathData writes the two decoded path strings into tickPath and checkPath; these
        // unscaled paths stay the source for every resize.
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        DensityUtils.parsePathData(decode, this.tickPath);
        DensityUtils.parsePathData(decode2, this.checkPath);
    }

    public static final void updateTickPath(AntivirusTickView view, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Resetting first stops segments from earlier frames from piling up in the drawn path.
        view.animatedTickPath.reset();
        PathMeasure pathMeasure = view.firstMeasure;
        if (pathMeasure != null) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                float floatValue = (Float) animatedValue;
                PathMeasure pathMeasure2 = view.firstMeasure;
                if (pathMeasure2 != null) {
                    // pathMeasure and pathMeasure2 are the same object. The segment runs from
                    // length times the animated value to the end, so as the value falls from 1 to
                    // 0 the tick grows backwards from its end: with length 60 and value 0.25 the
                    // segment is 15 to 60.
                    pathMeasure.getSegment(pathMeasure2.getLength() * floatValue, pathMeasure2.getLength(), view.animatedTickPath, true);
                    view.postInvalidate();
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void updateCheckPath(AntivirusTickView view, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        view.animatedCheckPath.reset();
        PathMeasure pathMeasure = view.secondMeasure;
        if (pathMeasure != null) {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            PathMeasure pathMeasure2 = view.secondMeasure;
            if (pathMeasure2 != null) {
                // The check path grows from its start instead; with a linear 0 to 1 animator the
                // fraction equals the value, so at 0.5 on a length of 40 the segment is 0 to 20.
                pathMeasure.getSegment(0.0f, pathMeasure2.getLength() * animatedFraction, view.animatedCheckPath, true);
                view.postInvalidate();
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // Draws the tick path from its end, then the check path from its start
    public final void playTickAnimation() {
        TimeInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.setInterpolator(linearInterpolator);
        ofFloat.setDuration(160);
        ofFloat.addUpdateListener((animation) -> updateTickPath(this, animation));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(linearInterpolator);
        ofFloat2.setDuration(160);
        ofFloat2.addUpdateListener((animation) -> updateCheckPath(this, animation));

        AnimatorSet animatorSet = new AnimatorSet();
        // The check starts only after the tick finishes, 320 ms in total; each call creates new
        // animators without cancelling earlier ones.
        animatorSet.playSequentially(ofFloat, ofFloat2);
        animatorSet.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));

        canvas.drawPath(this.animatedTickPath, this.paint);
        canvas.drawPath(this.animatedCheckPath, this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        RectF rectF = new RectF();
        // Only the tick path's bounds define the mapping, and the same matrix is applied to the
        // check path, so both keep their relative placement.
        this.tickPath.computeBounds(rectF, true);

        // Fit the paths into the view, inset by half the stroke width
        RectF rectF2 = new RectF(DensityUtils.dpToPx(0.85f), DensityUtils.dpToPx(0.85f), i - DensityUtils.dpToPx(0.85f), i2 - DensityUtils.dpToPx(0.85f));
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio, scaling to the tighter dimension and centring along the
        // other.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);

        this.tickPath.transform(matrix, this.scaledTickPath);
        // The measures are rebuilt from the scaled copies on every size change, so a later
        // animation uses the current size; forceClosed false leaves open paths open.
        this.firstMeasure = new PathMeasure(this.scaledTickPath, false);

        this.checkPath.transform(matrix, this.scaledCheckPath);
        this.secondMeasure = new PathMeasure(this.scaledCheckPath, false);
    }
}
