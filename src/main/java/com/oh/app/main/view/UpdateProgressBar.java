/*
 * Draws an endless spinner: a faint full circle as a track, with a brighter arc on top whose start
 * and length are animated. onSizeChanged computes the arc bounds and starts two repeating
 * one-second animators in one AnimatorSet. Their listeners write startAngle and sweepAngle, and
 * the start-angle listener requests a redraw, which onDraw turns into two drawArc calls. The set
 * is cancelled when the size changes again and when the view is detached from its window.
 */
package com.oh.app.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class UpdateProgressBar extends View {
    /**
     * Kept so the running animation can be cancelled before a new one starts, or on detach. It is
     * null until the first size change.
     */
    public AnimatorSet animatorSet;
    public final RectF arcBounds;
    public float startAngle;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public float sweepAngle;

    public UpdateProgressBar(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, the same value passed for progressPaint. Both paints
        // stroke a 1 dp line and differ only in colour.
        this.trackPaint = StringBuilders.createPaint(1);
        this.trackPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
        this.progressPaint = new Paint(1);
        this.progressPaint.setColor(getResources().getColor(R.color.primary_green));
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
        this.arcBounds = new RectF();
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by 1 px at left and top and by dpToPxInt(1) at right and bottom, so the stroke,
        // which is centred on the path, stays inside the view. If dpToPxInt(1) gave 2 on a 100 px
        // square, the bounds would be (1, 1, 98, 98).
        this.arcBounds.set(1.0f, 1.0f, getWidth() - DensityUtils.dpToPxInt(1), getHeight() - DensityUtils.dpToPxInt(1));
        // Keyframes 0, 180, 0 grow the arc to a half circle and shrink it back each cycle, peaking
        // halfway through the 1000 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 180.0f, 0.0f);
        ofFloat.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so this runs until the set is cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                UpdateProgressBar.updateSweepAngle(UpdateProgressBar.this, valueAnimator);
            }
        });
        // In canvas angles 0 points right and angles grow clockwise, so -90 is the top. Each cycle
        // turns the arc's start one full revolution from the top, reaching 90 (the bottom) halfway
        // through.
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(-90.0f, 270.0f);
        ofFloat2.setDuration(1000L);
        ofFloat2.setRepeatCount(-1);
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                UpdateProgressBar.updateStartAngle(UpdateProgressBar.this, valueAnimator);
            }
        });
        // Cancelling the old set ensures only one pair of animators writes the angles when the
        // size changes more than once.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.start();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both endless animators once the view leaves the window. They are rebuilt only by a
        // later onSizeChanged.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }

    public static final void updateSweepAngle(UpdateProgressBar updateProgressBar, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(updateProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        updateProgressBar.sweepAngle = (Float) animatedValue;
    }

    public static final void updateStartAngle(UpdateProgressBar updateProgressBar, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(updateProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Only this listener requests a redraw. Both animators run together in one set, so the
        // latest sweep value is drawn on the same redraw. postInvalidate may be called off the UI
        // thread.
        updateProgressBar.startAngle = (Float) animatedValue;
        updateProgressBar.postInvalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Track first, then the progress arc over it. With sweepAngle still 0, as before any
        // animation, only the track is visible.
        canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.trackPaint);
        canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.progressPaint);
    }
}
