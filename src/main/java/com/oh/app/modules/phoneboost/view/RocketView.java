/*
 * Draws a rocket bitmap with a flame bitmap under it and a filled translucent trail path below,
 * all shifted vertically by offsetY. launchProgress lifts the rocket, horizontalScale narrows the
 * trail, and flameScaleX/Y stretch the flame. The static helpers each take one ValueAnimator
 * frame, write one of these fields and call postInvalidate. onDraw then rebuilds the geometry from
 * the fields on every frame. The five offset helpers have identical bodies, each casting the
 * animated value to Float, so a non-float animator throws ClassCastException.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;

/**
 * 发射火箭的背景, 位于背景中央
 */
public final class RocketView extends View {

    public final Paint trailPaint;
    public final Paint bitmapPaint;
    /**
     * Reused across frames; onDraw resets it and rebuilds it each time.
     */
    public final Path bodyPath;
    public Bitmap rocketBitmap;
    public Bitmap fireBitmap;

    public float offsetY;
    public float launchProgress;
    public float horizontalScale;
    public float flameScaleX;
    public float flameScaleY;

    public AnimatorSet animatorSet;

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        trailPaint = StringBuilders.createPaint(1);
        trailPaint.setStyle(Paint.Style.FILL);
        trailPaint.setColor(DensityUtils.getColor(R.color.white_45_transparent));
        bitmapPaint = new Paint(1);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);
        bodyPath = new Path();
        rocketBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        Preconditions.checkNotNull(rocketBitmap);
        fireBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkNotNull(fireBitmap);
        // These values equal updateFlameScale's results for value 0, so the first animated frame
        // does not jump.
        horizontalScale = 1.0f;
        flameScaleX = 0.767f;
        flameScaleY = 0.966f;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Translating first shifts the rocket, the flame and the trail together by offsetY.
        canvas.translate(0.0F, offsetY);
        // The rocket's bottom edge. Example with height 2000 px at 1 px per dp: progress 0 gives
        // 1650, 0.5 gives 715, and 1 gives -220, which puts the rocket fully above the top edge.
        float rocketY = getHeight() - DensityUtils.dpToPxInt(350) - (getHeight() - DensityUtils.dpToPxInt(130)) * launchProgress;
        float startPathY = getHeight();
        float pathCenterX = getWidth() / 2.0f;
        // The trail runs from the bottom-left corner along a cubic curve up to a 10 dp wide neck
        // at the rocket's base, then down a mirrored curve to the bottom-right corner, and is
        // closed into a filled shape.
        bodyPath.reset();
        bodyPath.moveTo(0.0f, startPathY);
        bodyPath.cubicTo(pathCenterX - DensityUtils.dpToPxInt(10), getHeight() - DensityUtils.dpToPxInt(30), pathCenterX - DensityUtils.dpToPxInt(5), startPathY - DensityUtils.dpToPxInt(250), pathCenterX - DensityUtils.dpToPxInt(5), rocketY);
        bodyPath.lineTo(getWidth() / 2 + DensityUtils.dpToPxInt(5), rocketY);
        bodyPath.cubicTo(pathCenterX + DensityUtils.dpToPxInt(5), startPathY - DensityUtils.dpToPxInt(250), pathCenterX + DensityUtils.dpToPxInt(10), getHeight() - DensityUtils.dpToPxInt(30), getWidth(), startPathY);
        bodyPath.close();

        // The rocket is centered horizontally with its bottom edge on rocketY.
        canvas.drawBitmap(rocketBitmap, pathCenterX - rocketBitmap.getWidth() / 2, rocketY - rocketBitmap.getHeight(), bitmapPaint);
        // save/restore limit the flame scale to the flame. The pivot is the flame's top center, so
        // the flame stays under the rocket while it resizes.
        canvas.save();
        canvas.scale(flameScaleX, flameScaleY, pathCenterX, rocketY - DensityUtils.dpToPxInt(5));
        canvas.drawBitmap(fireBitmap, pathCenterX - fireBitmap.getWidth() / 2, rocketY - DensityUtils.dpToPxInt(5), bitmapPaint);
        canvas.restore();
        // This scale is not restored and affects only the trail, which is drawn last. Pivoting on
        // the center keeps the trail centered, and a scale of 0 collapses it to nothing.
        canvas.scale(horizontalScale, 1.0f, pathCenterX, 0);
        canvas.drawPath(bodyPath, trailPaint);
    }

    public static final void updateOffsetOnStart(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        view.offsetY = (Float)value;
        view.postInvalidate();
     }

    public static final void updateOffsetOnStep(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        view.offsetY = (Float)value;
        view.postInvalidate();
    }


    public static final void updateOffsetOnEnd(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        view.offsetY = (Float)value;
        view.postInvalidate();
    }

    // 火箭上升时尾迹横向收窄
    public static final void updateLaunchProgress(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        // One animated value drives both fields. For example, 0.25 gives progress 0.25 and
        // horizontalScale 0.75, so at value 1 the trail has zero width as the rocket leaves.
        view.launchProgress = (Float)value;

        value = it.getAnimatedValue();
        view.horizontalScale = 1 - (Float)value;
        view.postInvalidate();
    }

    public static final void updateOffsetOnLoop(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        view.offsetY = (Float)value;
        view.postInvalidate();
    }


    public static final void updateFlameScale(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        // Value 0 gives 0.767 by 0.966 and value 1 gives 0.958 by 0.773, so the flame widens as it
        // shortens.
        view.flameScaleX = 0.767f + (Float)value * 0.191f;
        value = it.getAnimatedValue();
        view.flameScaleY = 0.966f - (Float)value * 0.193f;
        view.postInvalidate();
    }

    public static final void updateOffsetOnTick(final RocketView view, final ValueAnimator it) {
        Object value = it.getAnimatedValue();
        view.offsetY = (Float)value;
        view.postInvalidate();
    }

}
