/*
 * Layers several hexagon bitmaps, rotating cut-outs, a spinning highlight and two growing outlines
 * into one centred animation. The constructor loads four bitmaps, sets up paints with DST_OUT and
 * SRC_ATOP modes, and builds five animators, none of which it starts. Their listeners write
 * progressScale and alpha, hexRotation, circleRotation, outerScale and cropScale. onDraw reads
 * those fields along with the geometry computed in onSizeChanged, so the view must be laid out
 * before drawing places anything. Only the hex rotation listener requests a redraw, so the other
 * values reach the screen on frames it or another invalidation triggers.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.HexagonBorderMetrics;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class HexagonBorderView extends View {
    public final Paint bitmapPaint;

    public Bitmap outerHexBitmap;
    public Bitmap innerHexBitmap;
    public Bitmap outerScaleBitmap;
    public Bitmap cropScaleBitmap;

    public final Paint fillPaint;
    public float viewWidth;
    public float viewHeight;
    public final Paint outerPaint;
    public final Paint shaderPaint;
    public float centerX;
    public float centerY;
    public float hexRotation;
    public float circleRotation;
    /**
     * A band covering the left half of the view around centerY. onDraw rotates it to three angles
     * and erases it from the outer hexagon.
     */
    public final RectF ringRect;

    public ValueAnimator progressAnimator;
    public ValueAnimator hexRotationAnimator;
    public ValueAnimator circleRotationAnimator;
    public ValueAnimator outerScaleAnimator;
    public ValueAnimator cropScaleAnimator;

    /**
     * Starts at progressAnimator's first value, so the outer hexagon is drawn at 74% size before
     * the animator runs.
     */
    public float progressScale;
    /**
     * Starts at 0, so outerPaint draws the outer hexagon fully transparent until progressAnimator
     * runs.
     */
    public int alpha;
    public final PorterDuffXfermode dstOutMode;
    public final PorterDuffXfermode srcAtopMode;
    /**
     * Both scales start at 0.6, the first value of their animators, so the two outlines appear at
     * 60% size during the start delays.
     */
    public float outerScale;
    public float cropScale;

    public HexagonBorderView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        final Bitmap loadBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_battery_saver_outer_hexagon);
        Preconditions.requireNotNullObject(loadBitmap);
        this.outerHexBitmap = loadBitmap;
        final Bitmap loadBitmap2 = BitmapUtils.loadBitmap(context, R.drawable.svg_battery_saver_inner_hexagon);
        Preconditions.requireNotNullObject(loadBitmap2);
        this.innerHexBitmap = loadBitmap2;
        final Bitmap loadBitmap3 = BitmapUtils.loadBitmap(context, R.drawable.svg_battery_saver_outer_scale_hexagon);
        Preconditions.requireNotNullObject(loadBitmap3);
        this.outerScaleBitmap = loadBitmap3;
        final Bitmap loadBitmap4 = BitmapUtils.loadBitmap(context, R.drawable.svg_battery_saver_crop_scale_hexagon);
        Preconditions.requireNotNullObject(loadBitmap4);
        this.cropScaleBitmap = loadBitmap4;
        this.bitmapPaint = new Paint(1);
        this.fillPaint = new Paint(1);
        this.outerPaint = new Paint(1);
        this.shaderPaint = new Paint(1);
        this.ringRect = new RectF();
        this.dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.progressScale = 0.74f;
        this.outerScale = 0.6f;
        this.cropScale = 0.6f;
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.shaderPaint.setColor(-1);
        this.shaderPaint.setStyle(Paint.Style.FILL);
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Grows the outer hexagon from 74% to full size over 440 ms, while updateProgress fades it
        // in.
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.74f, 1.0f);
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressAnimator = ofFloat;
        this.progressAnimator.setDuration(440L);
        this.progressAnimator.setInterpolator(linearInterpolator);
        this.progressAnimator.addUpdateListener(animation -> updateProgress(this, animation));
        // 120 degrees per cycle matches the three cut-outs drawn 120 degrees apart. After one
        // cycle the pattern lands on itself, so the infinite repeat shows no visible jump.
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 120.0f);
        Preconditions.requireNotNullMessage(ofFloat2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexRotationAnimator = ofFloat2;
        this.hexRotationAnimator.setDuration(1750L);
        this.hexRotationAnimator.setRepeatCount(-1);
        this.hexRotationAnimator.setInterpolator(linearInterpolator);
        this.hexRotationAnimator.addUpdateListener(animation -> updateHexRotation(this, animation));
        // The sweep gradient repeats every half turn, so spinning 180 degrees per 630 ms cycle
        // loops without a seam.
        final ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 180.0f);
        Preconditions.requireNotNullMessage(ofFloat3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.circleRotationAnimator = ofFloat3;
        this.circleRotationAnimator.setDuration(630L);
        this.circleRotationAnimator.setRepeatCount(-1);
        this.circleRotationAnimator.setInterpolator(linearInterpolator);
        this.circleRotationAnimator.addUpdateListener(animation -> updateCircleRotation(this, animation));
        // The outer outline scales from 0.6 to 1.4 over 540 ms after a 400 ms delay. The crop
        // outline follows with the same range over 400 ms after a 590 ms delay.
        final ValueAnimator ofFloat4 = ValueAnimator.ofFloat(0.6f, 1.4f);
        Preconditions.requireNotNullMessage(ofFloat4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.outerScaleAnimator = ofFloat4;
        this.outerScaleAnimator.setDuration(540L);
        this.outerScaleAnimator.setInterpolator(linearInterpolator);
        this.outerScaleAnimator.setStartDelay(400L);
        this.outerScaleAnimator.addUpdateListener(animation -> updateOuterScale(this, animation));
        final ValueAnimator ofFloat5 = ValueAnimator.ofFloat(0.6f, 1.4f);
        Preconditions.requireNotNullMessage(ofFloat5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cropScaleAnimator = ofFloat5;
        this.cropScaleAnimator.setDuration(400L);
        this.cropScaleAnimator.setInterpolator(linearInterpolator);
        this.cropScaleAnimator.setStartDelay(590L);
        this.cropScaleAnimator.addUpdateListener(animation -> updateCropScale(this, animation));
        // RippleEndListener receives this view and is attached only to the scale animator that
        // starts last.
        this.cropScaleAnimator.addListener(new RippleEndListener(this));
        // DST_OUT makes fillPaint erase the pixels beneath its rectangles. SRC_ATOP makes
        // shaderPaint paint only over pixels that are already present.
        this.fillPaint.setXfermode(this.dstOutMode);
        this.shaderPaint.setXfermode(this.srcAtopMode);
    }

    public static final void updateProgress(final HexagonBorderView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.progressScale = (float)animatedValue;
        // The fraction runs from 0 to 1, so alpha rises from 0 to 255 in step with the scale; at
        // halfway, 0.5 * 255 truncates to 127. Nothing is invalidated here, so the change shows on
        // the next redraw triggered elsewhere.
        this$0.alpha = (int) (it.getAnimatedFraction() * 255);
    }

    public static final void updateHexRotation(final HexagonBorderView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.hexRotation = (float)animatedValue;
        // The only listener in this class that calls postInvalidate. The other four animators
        // depend on these frames to be seen.
        this$0.postInvalidate();
    }

    public static final void updateCircleRotation(final HexagonBorderView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.circleRotation = (float)animatedValue;
    }

    public static final void updateOuterScale(final HexagonBorderView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.outerScale = (float)animatedValue;
    }

    public static final void updateCropScale(final HexagonBorderView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.cropScale = (float)animatedValue;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The first offscreen layer confines the DST_OUT rectangles below to erasing only the
        // outer hexagon, not whatever lies under the view. 31 is ALL_SAVE_FLAG.
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.outerPaint, 31);
        canvas.save();
        // The alpha from updateProgress fades the outer hexagon in.
        this.outerPaint.setAlpha(this.alpha);
        // Scales around the centre so the bitmap grows in place. The following restore drops the
        // scale before the rectangles are drawn.
        canvas.scale(this.progressScale, this.progressScale, this.centerX, this.centerY);
        canvas.drawBitmap(this.outerHexBitmap, (this.viewWidth - this.outerHexBitmap.getWidth()) / 2.0f, (this.viewHeight - this.outerHexBitmap.getHeight()) / 2.0f, this.outerPaint);
        canvas.restore();
        canvas.save();
        // Three erasing bands at hexRotation, +120 and +240 degrees carve gaps in the outer
        // hexagon that turn with hexRotation.
        canvas.rotate(this.hexRotation, this.centerX, this.centerY);
        canvas.drawRect(this.ringRect, this.fillPaint);
        canvas.rotate(120.0f, this.centerX, this.centerY);
        canvas.drawRect(this.ringRect, this.fillPaint);
        canvas.rotate(120.0f, this.centerX, this.centerY);
        canvas.drawRect(this.ringRect, this.fillPaint);
        canvas.restore();
        // Compositing the layer back puts the cut hexagon onto the canvas.
        canvas.restoreToCount(saveLayer);
        // A second layer, so the SRC_ATOP gradient circle tints only the inner hexagon's pixels.
        final int saveLayer2 = canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.shaderPaint, 31);
        canvas.drawBitmap(this.innerHexBitmap, (this.viewWidth - this.innerHexBitmap.getWidth()) / 2.0f, (this.viewHeight - this.innerHexBitmap.getHeight()) / 2.0f, this.bitmapPaint);
        canvas.save();
        // Rotating the canvas turns the sweep gradient about the centre. A circle is unchanged by
        // rotation about its own centre, so only the highlight moves.
        canvas.rotate(this.circleRotation, this.centerX, this.centerY);
        canvas.drawCircle(this.centerX, this.centerY, HexagonBorderMetrics.circleRadius, this.shaderPaint);
        canvas.restore();
        canvas.restoreToCount(saveLayer2);
        // The two scaled outlines are drawn straight onto the canvas after both layers, so they
        // sit on top. Each save and restore pair keeps one scale from affecting the next draw.
        canvas.save();
        canvas.scale(this.outerScale, this.outerScale, this.centerX, this.centerY);
        canvas.drawBitmap(this.outerScaleBitmap, (this.viewWidth - this.outerScaleBitmap.getWidth()) / 2.0f, (this.viewHeight - this.outerScaleBitmap.getHeight()) / 2.0f, this.bitmapPaint);
        canvas.restore();
        canvas.save();
        canvas.scale(this.cropScale, this.cropScale, this.centerX, this.centerY);
        canvas.drawBitmap(this.cropScaleBitmap, (this.viewWidth - this.cropScaleBitmap.getWidth()) / 2.0f, (this.viewHeight - this.cropScaleBitmap.getHeight()) / 2.0f, this.bitmapPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        // All geometry is derived from the new size, and onDraw uses these values until the next
        // size change.
        this.viewWidth = (float) n;
        this.viewHeight = (float) n2;
        this.centerX = this.viewWidth / 2.0f;
        this.centerY = this.viewHeight / 2.0f;
        // Spans from the left edge to the centre horizontally, and from rectTopOffset above the
        // centre line to rectBottomOffset below it.
        this.ringRect.set(0.0f, this.centerY - HexagonBorderMetrics.rectTopOffset, this.centerX, this.centerY + HexagonBorderMetrics.rectBottomOffset);
        final int color = this.getResources().getColor(R.color.white_00_transparent);
        // The colour stops are: the resource colour from 0 to 0.25, a ramp to white (-1) at 0.5, a
        // hard step back to the resource colour at 0.5, then a second ramp to white at 1.0. This
        // gives two identical highlights half a turn apart. The gradient is rebuilt on every size
        // change because it is centred on the view.
        this.shaderPaint.setShader(new SweepGradient(this.centerX, this.centerY, new int[] { color, color, -1, color, color, -1 }, new float[] { 0.0f, 0.25f, 0.5f, 0.5f, 0.75f, 1.0f }));
    }
}
