/*
 * Draws a fan bitmap that spins inside a path-shaped clip, fades a cover bitmap in over it, then
 * shrinks the cover clip and the whole view away. startAnimation runs five value animators
 * together; their update listeners write rotation, scale and paint alphas into fields (or the
 * view's own scale) and call postInvalidate, and onDraw reads those fields each frame.
 * onSizeChanged must run before drawing gives a useful clip, because it fits the parsed outline to
 * the view and stores the result in scaledPath. Detaching the view cancels the running set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FanScanView extends View {

    public Bitmap fanBitmap;
    /**
     * Created through the StringBuilders helper; its alpha is set to at most 204 of 255 by
     * updateIntro and updateScaleAndAlpha.
     */
    public Paint imagePaint = StringBuilders.createPaint(1);
    public Bitmap coverBitmap;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; updateCoverAlpha sets its alpha from 0 to 255.
     */
    public Paint coverPaint = new Paint(1);
    /**
     * Outline in its own coordinates; it is never transformed in place, so each onSizeChanged fits
     * it afresh.
     */
    public final Path shapePath = new Path();

    /**
     * shapePath fitted to the current view size; onDraw copies it into clipPath instead of
     * transforming it.
     */
    public final Path scaledPath = new Path();
    /**
     * Per-frame scratch path that onDraw rebuilds from scaledPath before transforming it in place.
     */
    public final Path clipPath = new Path();
    /**
     * Set true only by the cover animator's start callback; until then onDraw draws the fan alone.
     */
    public boolean coverActive;
    /**
     * Degrees from 0 to 720 over the spin; onDraw subtracts 1.5 before rotating.
     */
    public float rotation;
    public final Matrix rotateMatrix = new Matrix();
    /**
     * Factor from 1 to 0 set by updateScale and applied to the cover clip about the view center.
     */
    public float scale;
    public final Matrix scaleMatrix = new Matrix();
    public AnimatorSet animatorSet;

    public FanScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Both bitmaps are decoded once from resources and kept for the view's life;
        // requireNotNullObject stops construction if a decode returns null.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        Preconditions.requireNotNullObject(decodeResource);
        this.fanBitmap = decodeResource;
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.requireNotNullObject(decodeResource2);
        this.coverBitmap = decodeResource2;
        // The shape data goes into shapePath here, but its bounds are only used once onSizeChanged
        // knows the view size.
        DensityUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), shapePath);
    }

    /**
     * Copies the 1-to-0 animated value into scale for onDraw; 0.25 shrinks the cover clip to a
     * quarter of its width and height about the center.
     */
    public static final void updateScale(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            fanScanView.scale = ((Float) animatedValue).floatValue();
            fanScanView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Grows the view from scale 0 to 1 and the fan alpha from 0 to 204 with the fraction; at 0.5
     * the view is half size and alpha is (int)(0.5*204)=102. setScaleX and setScaleY already
     * redraw the view, which also picks up the new alpha.
     */
    public static final void updateIntro(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.setScaleX(valueAnimator.getAnimatedFraction());
        fanScanView.setScaleY(valueAnimator.getAnimatedFraction());
        fanScanView.imagePaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * 204));
    }

    /**
     * Uses one 1-to-0 value for the view's X and Y scale and the fan alpha, so at 0.5 the view is
     * half size with alpha 102, and at 0 it is gone from sight.
     */
    public static final void updateScaleAndAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            fanScanView.setScaleX(((Float) animatedValue).floatValue());
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                fanScanView.setScaleY(((Float) animatedValue2).floatValue());
                Paint paint = fanScanView.imagePaint;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    paint.setAlpha((int) (((Float) animatedValue3).floatValue() * ((float) 204)));
                    fanScanView.postInvalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Maps the linear fraction to two full turns; fraction 0.25 gives 180 degrees, and over 3000
     * ms the fan turns at 240 degrees per second.
     */
    public static final void updateRotation(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.rotation = valueAnimator.getAnimatedFraction() * 720;
        fanScanView.postInvalidate();
    }

    /**
     * Fades the cover in with alpha from 0 to 255; fraction 0.4 gives 102.
     */
    public static final void updateCoverAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.coverPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * ((float) 255)));
        fanScanView.postInvalidate();
    }

    /**
     * Each call builds a new AnimatorSet and stores it in animatorSet, which is the set
     * onDetachedFromWindow cancels.
     */
    public final void startAnimation() {

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Intro animator, 200 ms with no interpolator set here, driving updateIntro.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(200L);
        Preconditions.requireNotNullExpression(ofFloat, "");
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The view becomes visible only when the intro starts, so it can stay hidden in
                // the layout until then.
                FanScanView.this.setVisibility(VISIBLE);
            }
        });
        ofFloat.addUpdateListener(animation -> updateIntro(this, animation));

        // Spin animator, linear over 3000 ms, so rotation advances at an even rate.
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        rotationAnimator.setInterpolator(linearInterpolator);
        rotationAnimator.setDuration(3000L);
        rotationAnimator.addUpdateListener(animation -> updateRotation(this, animation));

        // Cover fade animator from the helper, with the 3190 and 310 timing values; its start
        // callback turns on cover drawing.
        ValueAnimator coverAnimator = StringBuilders.createAnimator(new float[]{0.0f, 1.0f}, linearInterpolator, 3190L, 310L);
        Preconditions.requireNotNullExpression(coverAnimator, "");
        coverAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FanScanView.this.coverActive = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        coverAnimator.addUpdateListener(animation -> updateCoverAlpha(this, animation));

        // Drives scale, and so the cover clip, from 1 to 0.
        ValueAnimator ofFloat2 = StringBuilders.createAnimator(new float[]{1.0f, 0.0f}, linearInterpolator, 3480L, 440L);
        ofFloat2.addUpdateListener(animation -> updateScale(this, animation));
        // Drives the view's own scale and the fan alpha from 1 to 0.
        ValueAnimator ofFloat3 = StringBuilders.createAnimator(new float[]{1.0f, 0.0f}, linearInterpolator, 3840L, 120L);
        ofFloat3.addUpdateListener(animation -> updateScaleAndAlpha(this, animation));
        AnimatorSet animatorSet3 = new AnimatorSet();
        this.animatorSet = animatorSet3;
        // playTogether starts all five at once; any staggering comes from the timing given to each
        // animator above.
        animatorSet3.playTogether(ofFloat, rotationAnimator, coverAnimator, ofFloat2, ofFloat3);
        animatorSet3.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // clipPath is rebuilt from scaledPath every frame because the cover step transforms it in
        // place; without the reset the scaling would compound from frame to frame.
        this.clipPath.reset();
        this.clipPath.addPath(this.scaledPath);
        canvas.clipPath(this.clipPath);
        // The bitmap is placed at the origin and rotated about the view center, which is (200,150)
        // for a 400x300 view.
        this.rotateMatrix.setRotate(this.rotation - 1.5f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawBitmap(this.fanBitmap, this.rotateMatrix, this.imagePaint);
        if (this.coverActive) {
            this.scaleMatrix.setScale(this.scale, this.scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            this.clipPath.transform(this.scaleMatrix);
            // This second clip intersects the first, so with scale below 1 the cover shows only
            // inside the shrinking inner outline.
            canvas.clipPath(this.clipPath);
            canvas.drawBitmap(this.coverBitmap, this.rotateMatrix, this.coverPaint);
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        RectF rectF = new RectF();
        this.shapePath.computeBounds(rectF, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, new RectF(DensityUtils.dpToPx(55), DensityUtils.dpToPx(55), i - DensityUtils.dpToPx(55), i2 - DensityUtils.dpToPx(55)), Matrix.ScaleToFit.CENTER);
        this.shapePath.transform(matrix, this.scaledPath);
    }
}
