/*
 * Draws the animated version of the done badge: a translucent hexagon fill, a white outline cut by
 * a rotating mask, and a check mark traced out over time. Static update methods take a
 * ValueAnimator and write its value into the view's fields, such as outline alpha, mask rotation,
 * check scale, traced check length and view scale. onSizeChanged sizes the hexagon, builds the
 * check path and hands it to pathMeasure. onDraw paints the outline only while showIcon is set and
 * the check only while showCheck is set. Any running animatorSet is cancelled when the view leaves
 * its window.
 */
package com.oh.app.modules.donepage.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class DoneHexagonView extends View {

    public final Bitmap maskBitmap;
    public final Paint strokePaint;
    public final Paint checkPaint;
    public final Paint fillPaint;
    public final Paint maskPaint;
    public final Path hexPath;
    public final Path scaledHexPath;
    public final Path checkPath;
    /**
     * The drawn part of the check; rebuilt from checkPath by updateCheckProgress, and empty until
     * that first runs.
     */
    public final Path progressPath;
    public final PathMeasure pathMeasure;
    public float checkScale;
    public float rotation;
    /**
     * Both flags start false, so until they are set only the translucent fill is drawn.
     */
    public boolean showIcon;
    public boolean showCheck;
    /**
     * Cancelled in onDetachedFromWindow so animators stop once the view is detached.
     */
    public AnimatorSet animatorSet;

    public DoneHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Paint paint = StringBuilders.createPaint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dpToPx(7.0f));
        this.strokePaint = paint;

        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(Color.WHITE);
        paint3.setStrokeWidth(DensityUtils.dpToPxInt(10));
        this.checkPaint = paint3;

        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setColor(DensityUtils.getColorCompat(R.color.white_20_transparent));
        paint4.setStrokeWidth(DensityUtils.dpToPx(7.0f));
        this.fillPaint = paint4;

        Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint5.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint5;

        this.hexPath = new Path();
        this.scaledHexPath = new Path();
        this.checkPath = new Path();
        this.progressPath = new Path();
        this.pathMeasure = new PathMeasure();

        this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        this.checkScale = 1.0f;

        DensityUtils.parsePathData(StringDecoder.decrypt(new byte[]{}, new byte[]{}), this.hexPath);
    }

    /**
     * Maps the fraction to 0–255, so a fraction of 0.5 gives 127. The paint also composites the
     * layer, so its alpha applies to the stroke and again on restore.
     */
    public static final void updateIconAlpha(DoneHexagonView view, ValueAnimator animator) {
        view.strokePaint.setAlpha((int) (animator.getAnimatedFraction() * 255));
    }

    /**
     * The angle turns only the mask bitmap, so the visible part of the outline moves around the
     * hexagon.
     */
    public static final void updateRotation(DoneHexagonView view, ValueAnimator animator) {
        view.rotation = (Float) animator.getAnimatedValue();
        view.postInvalidate();
    }

    public static final void updateCheckScale(DoneHexagonView view, ValueAnimator animator) {
        view.checkScale = (Float) animator.getAnimatedValue();
    }

    // Draws the part of the check mark reached by the animation
    public static final void updateCheckProgress(DoneHexagonView view, ValueAnimator animator) {
        // getSegment adds to its destination, so the path is cleared first. With a check length of
        // 100 and a fraction of 0.4, the first 40 pixels are kept.
        view.progressPath.reset();
        PathMeasure pathMeasure = view.pathMeasure;
        float length = pathMeasure.getLength();
        pathMeasure.getSegment(0.0f, animator.getAnimatedFraction() * length, view.progressPath, true);
    }

    public static final void updateCheckRescale(DoneHexagonView view, ValueAnimator animator) {
        view.checkScale = (Float) animator.getAnimatedValue();
    }

    /**
     * The fraction scales the whole view from nothing at 0 to full size at 1, about its pivot.
     */
    public static final void updateViewScale(DoneHexagonView view, ValueAnimator animator) {
        view.setScaleX(animator.getAnimatedFraction());
        view.setScaleY(animator.getAnimatedFraction());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF rectF = new RectF();
        this.hexPath.computeBounds(rectF, true);

        // Half the small view's inset, matching the stroke width here being twice as large.
        RectF target = new RectF(
                DensityUtils.dpToPx(5.215f),
                DensityUtils.dpToPx(5.215f),
                w - DensityUtils.dpToPx(5.215f),
                h - DensityUtils.dpToPx(5.215f)
        );

        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, target, Matrix.ScaleToFit.CENTER);
        this.hexPath.transform(matrix, this.scaledHexPath);

        this.checkPath.moveTo(getWidth() * 0.325f, getHeight() * 0.51f);
        this.checkPath.lineTo(getWidth() * 0.45f, getHeight() * 0.6f);
        this.checkPath.lineTo(getWidth() * 0.645f, getHeight() * 0.38f);

        // pathMeasure gets the check only here, so before the first layout its length is 0 and
        // updateCheckProgress yields an empty path.
        this.pathMeasure.setPath(this.checkPath, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        canvas.drawPath(this.scaledHexPath, this.fillPaint);

        if (showIcon) {
            int save = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.strokePaint, 31);
            canvas.drawPath(this.scaledHexPath, this.strokePaint);
            // Rotating after the outline is drawn turns only the mask bitmap drawn next.
            canvas.rotate(this.rotation, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.drawBitmap(
                    this.maskBitmap,
                    (getWidth() - this.maskBitmap.getWidth()) / 2.0f,
                    (getHeight() - this.maskBitmap.getHeight()) / 2.0f,
                    this.maskPaint
            );
            canvas.restoreToCount(save);
        }

        if (showCheck) {
            canvas.save();
            float f = this.checkScale;
            // progressPath is scaled about the centre, so a checkScale above 1 enlarges the check
            // outward from the middle.
            canvas.scale(f, f, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.drawPath(this.progressPath, this.checkPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
