/*
 * Draws a fading, expanding ring in the shape of the outline that onSizeChanged builds, as a pulse
 * effect. onSizeChanged rebuilds basePath in view coordinates and derives ringWidth from the view
 * width. Each animator update calls updateRipple, which computes an alpha and a scale, writes an
 * outer copy and a slightly smaller inner copy of basePath into rippleOutline, and invalidates the
 * view so onDraw fills that ring. The animator is created here but not started, so the ripple
 * appears only once it runs, and it has a shape only after layout has filled basePath.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.StringBuilders;

public final class RippleView extends View {

    /**
     * Peak alpha of the ring, reached at animator value 2400.
     */
    public final int maxAlpha = 102;
    /**
     * Start and end scales are handed with the animated fraction to StringBuilders.diffScaleOffset
     * to get each frame's scale around the view center.
     */
    public final float startScale = 0.7714286F;
    public final float endScale = 2.0357141F;
    public final Path basePath = new Path();
    public final Paint ripplePaint = new Paint();
    public final Path scaledPath = new Path();
    public final Matrix scaleMatrix = new Matrix();
    /**
     * Amount subtracted from the outer scale to get the inner outline. It is 0.01 until
     * onSizeChanged replaces it with 1.7dp expressed as a fraction of half the width.
     */
    public float ringWidth = 0.01f;
    public ValueAnimator animator;
    public int alpha;
    public final Path rippleOutline;

    public RippleView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new LinkedHashMap<>();
        rippleOutline = new Path();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setColor(0xFFFFFFFF);
        ripplePaint.setAlpha(0);
        ripplePaint.setStyle(Paint.Style.FILL);
        // Counts from 0 to 5900 over 1520 ms. The integer value drives alpha, while the animated
        // fraction drives scale.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 5900);
        animator = valueAnimator;
        animator.setDuration(1520L);
        StringBuilders.setLinearInterpolator(animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                RippleView.updateRipple(RippleView.this, valueAnimator);
            }
        });
    }

    public static final void updateRipple(final RippleView view, final ValueAnimator valueAnimator) {
        final Object animatedValue = valueAnimator.getAnimatedValue();
        final int intValue = (int) animatedValue;
        int value = (int) (1F * intValue);
        // Fade in over the first 2400 units, then fade out over the remaining 3500
        if (value <= 2400) {
            // Example: value 1200 gives 1200/2400*102 = 51. On the fade-out side, value 4150 gives
            // (1 - 1750/3500)*102 = 51, and 5900 gives 0.
            view.alpha = (int) (((float) value / 2400F) * (float) view.maxAlpha);
        } else view.alpha = (int) (((1F - ((float) value - 2400F) / 3500F) * view.maxAlpha));
        float fraction = valueAnimator.getAnimatedFraction();
        float aScale = StringBuilders.diffScaleOffset(view.endScale, view.startScale, fraction, view.startScale);
        // The pivot is the view center, so the ring grows outward from the middle. Transforming
        // into rippleOutline replaces its previous contents, so each frame starts fresh.
        view.scaleMatrix.setScale(aScale, aScale, (float) view.getWidth() / 2f, (float) view.getHeight() / 2f);
        view.basePath.transform(view.scaleMatrix, view.rippleOutline);
        // The inner outline uses the same pivot with a scale smaller by ringWidth, so the gap
        // between the two copies is the ring thickness.
        view.scaleMatrix.setScale(aScale - view.ringWidth, aScale - view.ringWidth, (float) view.getWidth() / 2f, (float) view.getHeight() / 2f);
        view.basePath.transform(view.scaleMatrix, view.scaledPath);

        // Even-odd fill leaves only the thin ring between the outer and inner outline
        view.rippleOutline.setFillType(Path.FillType.EVEN_ODD);
        view.rippleOutline.addPath(view.scaledPath);
        view.invalidate();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        super.onSizeChanged(width, height, oldWidth, oldHeight);
        final Path localPath = basePath;
        localPath.reset();
        // Outline coordinates lie in a 792-unit square. The path is reset and rebuilt on every
        // size change because the matrix below is applied to it in place.
        localPath.moveTo(410.3F, 62.2F);
        localPath.lineTo(410.0F, 62.0F);
        localPath.cubicTo(401.2F, 57.2F, 390.4F, 57.2F, 381.7F, 62.2F);
        localPath.lineTo(114.1F, 216.6F);
        localPath.cubicTo(105.3F, 221.7F, 99.8F, 231.2F, 99.8F, 241.5F);
        localPath.lineTo(99.8F, 550.4F);
        localPath.cubicTo(99.8F, 560.7F, 105.3F, 570.2F, 114.1F, 575.3F);
        localPath.lineTo(381.6F, 729.8F);
        localPath.cubicTo(390.4F, 734.9F, 401.5F, 734.9F, 410.3F, 729.8F);
        localPath.lineTo(677.8F, 575.3F);
        localPath.cubicTo(686.6F, 570.2F, 692.1F, 560.7F, 692.1F, 550.4F);
        localPath.lineTo(692.1F, 241.5F);
        localPath.cubicTo(692.1F, 231.2F, 686.6F, 221.7F, 677.8F, 216.6F);
        localPath.lineTo(410.3F, 62.2F);
        localPath.close();
        // Scale the 792-unit outline to the view width and center it
        final Matrix localMatrix = new Matrix();
        // Example: width 1080 gives 1080/792*0.703*1.2 ≈ 1.150, so the 792 box becomes about 911
        // px and shifts right by 540 - 455.6 ≈ 84 px. Vertically it is centered on height/2 using
        // the same half size.
        float scale = ((float) width / 792F) * 0.703F * 1.2F;
        localMatrix.setScale(scale, scale);
        float halfWidth = (float) width / 2F;
        float halfSize = (scale * 792F) / 2F;
        localMatrix.postTranslate(halfWidth - halfSize, (float) height / 2F - halfSize);
        localPath.transform(localMatrix);
        // Dividing by half the width turns the pixel thickness into a scale difference. For
        // example, 5.1 px at width 1080 gives about 0.0094.
        ringWidth = DisplayUtils.dpToPx(1.7F) / halfWidth;
    }

    @Override
    public void onDraw(Canvas paramCanvas) {

        if (paramCanvas == null) return;
        // Skips drawing while the ring is fully transparent, such as before any update or at the
        // end of the fade-out.
        if (alpha > 0) {
            ripplePaint.setAlpha(alpha);
            paramCanvas.drawPath(rippleOutline, ripplePaint);
        }
    }
}
