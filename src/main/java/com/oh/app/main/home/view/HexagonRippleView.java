/*
 * Draws hexagon-shaped rings that grow outward from the view centre and fade. A hexagon path is
 * parsed once, and on each size change it is fitted into the view inset by 47.45dp. Each ring
 * draws that fitted path scaled about the centre, then cuts out the unscaled hexagon so only the
 * part outside it stays visible. Animator update listeners write the scale fields and paint alphas
 * and call postInvalidate, and onDraw reads them back. In single-ripple mode one ring is driven by
 * the repeating animator built in the constructor; otherwise the two-ring mode uses the animator
 * returned by getTwoRippleAnimator.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.appcache.DensityUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RippleAnimatorListener;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class HexagonRippleView extends View {
    /**
     * Set by getTwoRippleAnimator or setIsTowRippleShouldRun; onDraw draws the second and third
     * rings only when this is true and isSingleRipple is false.
     */
    public boolean twoRippleEnabled;
    public final Paint rippleOnePaint;
    public final Paint rippleTwoPaint;
    public final Paint rippleThreePaint;
    /**
     * DST_OUT erases the layer wherever this paint draws, so only its opaque alpha matters, not
     * the red colour.
     */
    public final Paint clearPaint;
    public final Path hexagonPath;
    public final Path scaledPath;
    /**
     * All three scales start at 0.78, but their paints start at alpha 0, so nothing shows until an
     * update listener runs.
     */
    public float rippleOneScale;
    public float rippleTwoScale;
    public float rippleThreeScale;
    /**
     * Checked first in onDraw, so single-ripple mode wins over twoRippleEnabled;
     * JunkView.updateSize clears it when counting nears its total.
     */
    public boolean isSingleRipple;
    public Function0<Unit> onCompleteCallback;

    public HexagonRippleView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Paint onePaint = StringBuilders.createPaint(1);
        onePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // -1 is opaque white; alpha 0 keeps the ring invisible until an animator sets it.
        onePaint.setColor(-1);
        onePaint.setAlpha(0);
        onePaint.setStrokeWidth(1.0f);
        this.rippleOnePaint = onePaint;
        final Paint twoPaint = new Paint(1);
        twoPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        twoPaint.setColor(-1);
        twoPaint.setAlpha(0);
        twoPaint.setStrokeWidth(1.0f);
        this.rippleTwoPaint = twoPaint;
        final Paint threePaint = new Paint(1);
        threePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        threePaint.setColor(-1);
        threePaint.setAlpha(0);
        threePaint.setStrokeWidth(1.0f);
        this.rippleThreePaint = threePaint;
        final Paint cutPaint = new Paint(1);
        cutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cutPaint.setColor(Color.RED);
        cutPaint.setStrokeWidth(1.0f);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint = cutPaint;
        this.hexagonPath = new Path();
        this.scaledPath = new Path();
        this.rippleOneScale = 0.78f;
        this.rippleTwoScale = 0.78f;
        this.rippleThreeScale = 0.78f;
        // Fills hexagonPath from an encoded path string; onSizeChanged later fits it into the view
        // as scaledPath.
        DensityUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
        // One-second accelerating pass from 0 to 1, repeated without end (repeat count -1),
        // driving the single ring.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(-1);
        animator.addUpdateListener(animation -> updateFirstRipple(this, animation));
        Preconditions.checkExpressionValueIsNotNull(animator, "");
        animator.addListener(new RippleAnimatorListener(this, animator));
    }
    
    /**
     * Calling this turns on two-ring drawing straight away, even before the returned animator
     * starts. The 290 ms delay plus the 1710 ms run give a 2 s sequence that does not repeat.
     */
    public final ValueAnimator getTwoRippleAnimator() {
        this.twoRippleEnabled = true;
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(290L);
        animator.setDuration(1710L);
        animator.addUpdateListener(animation -> updateTwoRipples(this, animation));
        Preconditions.checkExpressionValueIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }
    
    /**
     * The second ring grows over fraction 0 to 0.71. Because 0.71 × 1.41 ≈ 1, its scale rises from
     * 1 to about 1.58 and its alpha falls from 102 (255 × 0.4) to 0. For example, at fraction
     * 0.355 the scale is 1 + 0.355 × 0.58 × 1.41 ≈ 1.29, and the alpha is (int)(255 × (1 −
     * 0.50055) × 0.4) = 50.
     */
    public static final void updateTwoRipples(final HexagonRippleView hexagonRippleView, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(hexagonRippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Near 0.71 the alpha product turns slightly negative, for example −0.11, but the int cast
        // truncates it toward zero, so the alpha never goes below 0.
        if (valueAnimator.getAnimatedFraction() < 0.71f) {
            hexagonRippleView.rippleTwoScale = 1 + valueAnimator.getAnimatedFraction() * 0.58f * 1.41f;
            hexagonRippleView.rippleTwoPaint.setAlpha((int)(255 * (1 - valueAnimator.getAnimatedFraction() * 1.41f) * 0.4f));
        }
        else {
            hexagonRippleView.rippleTwoPaint.setAlpha(0);
        }
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        // The third ring runs the same curve shifted by 0.29, covering fraction 0.29 to 1.0, so it
        // trails the second ring. Before 0.29 it stays hidden.
        if (0.29f <= animatedFraction && animatedFraction <= 1.0f) {
            hexagonRippleView.rippleThreeScale = 1 + (valueAnimator.getAnimatedFraction() - 0.29f) * 0.58f * 1.41f;
            hexagonRippleView.rippleThreePaint.setAlpha((int)(255 * (1 - (valueAnimator.getAnimatedFraction() - 0.29f) * 1.41f) * 0.4f));
        }
        else {
            hexagonRippleView.rippleThreePaint.setAlpha(0);
        }
        hexagonRippleView.postInvalidate();
    }
    
    /**
     * Scale goes from 1 to 1.58 and alpha from (int)(255 × 0.34) = 86 down to 0. At fraction 0.5,
     * for example, the scale is 1.29 and the alpha is 43.
     */
    public static final void updateFirstRipple(final HexagonRippleView hexagonRippleView, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(hexagonRippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        hexagonRippleView.rippleOneScale = 1 + valueAnimator.getAnimatedFraction() * 0.58f;
        hexagonRippleView.rippleOnePaint.setAlpha((int)(255 * (1 - valueAnimator.getAnimatedFraction()) * 0.34f));
        hexagonRippleView.postInvalidate();
    }
    
    /**
     * Maps the parsed hexagon's exact bounds onto the view rect inset 47.45dp on each side. CENTER
     * keeps the aspect ratio. hexagonPath itself is left untouched, so every resize refits from
     * the original shape.
     */
    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        final RectF rectF = new RectF();
        this.hexagonPath.computeBounds(rectF, true);
        final RectF rectF2 = new RectF(DensityUtils.dpToPx(47.45f), DensityUtils.dpToPx(47.45f), width - DensityUtils.dpToPx(47.45f), height - DensityUtils.dpToPx(47.45f));
        final Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.scaledPath);
    }
    
    // Each ripple is drawn scaled in its own layer, then the unscaled hexagon is cut out with the DST_OUT paint.
    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.isSingleRipple) {
            // The ripple paint is used both as the layer paint and the fill, so its alpha applies
            // when the path is drawn and again when the layer is composited. 31 is
            // Canvas.ALL_SAVE_FLAG.
            final int layer = canvas.saveLayer(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.rippleOnePaint, 31);
            // The save/restore pair limits the scale to the ring fill, so the following cut-out
            // uses the unscaled hexagon.
            canvas.save();
            canvas.scale(this.rippleOneScale, this.rippleOneScale, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            canvas.drawPath(this.scaledPath, this.rippleOnePaint);
            canvas.restore();
            // The cut-out erases only inside the offscreen layer, so content drawn beneath this
            // view is kept.
            canvas.drawPath(this.scaledPath, this.clearPaint);
            canvas.restoreToCount(layer);
        }
        else if (this.twoRippleEnabled) {
            int layer = canvas.saveLayer(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.rippleTwoPaint, 31);
            canvas.save();
            canvas.scale(this.rippleTwoScale, this.rippleTwoScale, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            canvas.drawPath(this.scaledPath, this.rippleTwoPaint);
            canvas.restore();
            canvas.drawPath(this.scaledPath, this.clearPaint);
            canvas.restoreToCount(layer);
            // The third ring gets its own layer so its alpha and cut-out do not change the second
            // ring already composited.
            layer = canvas.saveLayer(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.rippleThreePaint, 31);
            canvas.save();
            canvas.scale(this.rippleThreeScale, this.rippleThreeScale, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            canvas.drawPath(this.scaledPath, this.rippleThreePaint);
            canvas.restore();
            canvas.drawPath(this.scaledPath, this.clearPaint);
            canvas.restoreToCount(layer);
        }
    }
    
    /**
     * Does not invalidate, so the change appears on the next redraw.
     */
    public final void setIsTowRippleShouldRun(final boolean twoRippleEnabled) {
        this.twoRippleEnabled = twoRippleEnabled;
    }
}
