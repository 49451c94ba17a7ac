/*
 * Draws a circular scan button background: a dark disc with a white rim, a cog outline, a gradient
 * ring around a gradient-filled inner disc and, while spinning, a rotating sweep-gradient ring on
 * top. Each color exists in a no-junk and a junk variant. setJunkState swaps all of them at once,
 * while onColorUpdate blends them by an animator's fraction. onSizeChanged must run first, because
 * it scales the cog path, computes every radius and builds the first shaders that onDraw and
 * setJunkState rely on. The looping spinAnimator feeds spinAngle through onSpinUpdate, and
 * onAlphaUpdate fades the spin ring's paint.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class InnerScanBgView extends View {
    /**
     * Raw pixel width shared by the white rim, the outer gradient ring and the gaps in the radius
     * arithmetic; it is not scaled by screen density.
     */
    private static final int CIRCLE_STROKE_WIDTH = 8;
    /**
     * Pixel thickness of the spin ring's stroke, so that ring covers 40 px on each side of its
     * radius.
     */
    private static final int SPIN_WIDTH = 80;
    /**
     * Milliseconds for one full 360 degree turn of the spin ring, since spinAnimator runs linearly
     * from 0 to 360.
     */
    private static final int ANIMATION_SPIN_TO_NO_JUNK_DURATION = 1200;

    /**
     * Three stops of the outer ring's radial gradient in the no-junk state; onColorUpdate blends
     * each one toward its junk counterpart.
     */
    public final int noJunkBorderStart = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_no_junk_background_0);
    public final int noJunkBorderMid = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_no_junk_background_1);
    public final int noJunkBorderEnd = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_no_junk_background_2);

    public final int junkBorderStart = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_has_junk_background_0);
    public final int junkBorderMid = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_has_junk_background_1);
    public final int junkBorderEnd = DensityUtils.resolveColor(
            R.color.main_inner_border_hexagon_has_junk_background_2);

    /**
     * Inner-disc gradient colors. Only the third entry differs between the two states, which is
     * why onColorUpdate blends only index 2 and re-resolves the first two.
     */
    public final int[] noJunkColors = {
            DensityUtils.resolveColor(R.color.white_92_transparent),
            DensityUtils.resolveColor(R.color.white_95_transparent),
            DensityUtils.resolveColor(R.color.main_inner_hexagon_no_junk_background)
    };
    public final int[] junkColors = {
            DensityUtils.resolveColor(R.color.white_92_transparent),
            DensityUtils.resolveColor(R.color.white_95_transparent),
            DensityUtils.resolveColor(R.color.main_inner_hexagon_has_junk_background)
    };

    public final int[] noJunkBorderColors = {
            noJunkBorderStart,
            noJunkBorderMid,
            noJunkBorderEnd};
    public final int[] junkBorderColors = {
            junkBorderStart,
            junkBorderMid,
            junkBorderEnd};

    /**
     * Gradient positions: the first color sits at the gradient center, the second a third of the
     * way out and the third at gradientRadius, with CLAMP holding the third color beyond it.
     */
    public final float[] gradientStops = {0f, 0.333333333333f, 1f};

    /**
     * Opaque end color of the spin ring's sweep gradient; onColorUpdate blends from this value to
     * junkScanColor.
     */
    public final int noJunkScanColor = DensityUtils.resolveColor(
            R.color.main_scan_no_junk_start_color);
    public final int junkScanColor = DensityUtils.resolveColor(
            R.color.main_scan_has_junk_start_color);

    /**
     * Fill colors of the large background disc drawn under everything else.
     */
    public final int noJunkColorDark = DensityUtils.resolveColor(
            R.color.main_no_garbage_color_dark);
    public final int junkColorDark = DensityUtils.resolveColor(
            R.color.main_has_garbage_color_dark);
    /**
     * Read only when sweepGradient is first built in onSizeChanged, so changing it afterwards has
     * no visible effect.
     */
    public int sweepStartColor = noJunkScanColor;

    /**
     * Cog colors, applied to cogPaint by setJunkState or blended by onColorUpdate.
     */
    public final int noJunkCogColor = DensityUtils.resolveColor(R.color.cog_no_junk_color);
    public final int junkCogColor = DensityUtils.resolveColor(R.color.cog_has_junk_color);

    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint cogPaint = new Paint();
    public Path hexagonPath = new Path();

    /**
     * When true, onDraw adds the rotating spin ring; nothing in this class sets it or starts
     * spinAnimator.
     */
    public boolean spinning;
    public Paint spinPaint = new Paint();
    public ValueAnimator spinAnimator;
    /**
     * Current rotation in degrees, between 0 and 360, written by onSpinUpdate.
     */
    public float spinAngle;

    public Paint outerPaint = new Paint();
    public Paint innerPaint = new Paint();

    public SweepGradient sweepGradient;
    public RadialGradient innerGradient;
    public RadialGradient outerGradient;

    /**
     * Radius of both radial gradients, set to 90% of the width, e.g. 360 for a 400 px wide view.
     */
    public float gradientRadius;
    public float centerX;
    /**
     * Gradient center sits a tenth of the height down, so the radial gradients start near the top
     * of the button rather than at its middle.
     */
    public float centerY;
    /**
     * Multiplier for the inner disc and its ring only; the background disc, cog and spin ring
     * ignore it.
     */
    public float buttonScale = 1f;

    /**
     * fillRadius is the inner disc's radius and strokeRadius the outer gradient ring's;
     * outerRadius is the white rim's, inset so its stroke stays inside the view.
     */
    public float fillRadius;
    public float strokeRadius;
    public float outerRadius;

    {
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(CIRCLE_STROKE_WIDTH);
        strokePaint.setColor(Color.WHITE);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(noJunkColorDark);

        cogPaint.setAntiAlias(true);
        cogPaint.setColor(noJunkCogColor);

        spinPaint.setAntiAlias(true);
        spinPaint.setStyle(Paint.Style.STROKE);
        spinPaint.setStrokeWidth(SPIN_WIDTH);

        // Animates a float from 0 to 360 degrees, which onSpinUpdate copies into spinAngle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        Preconditions.requireNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        spinAnimator = animator;
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        StringBuilders.setLinearInterpolator(spinAnimator);
        spinAnimator.setDuration(ANIMATION_SPIN_TO_NO_JUNK_DURATION);
        // Each frame stores the new angle and invalidates, so the ring turns smoothly while the
        // animator runs.
        spinAnimator.addUpdateListener(animation -> onSpinUpdate(this, animation));

        innerPaint.setAntiAlias(true);
        // FILL_AND_STROKE with a 1 px stroke widens the inner disc by half a pixel, so it meets
        // the ring around it without a gap.
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPaint.setStrokeWidth(1);

        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(CIRCLE_STROKE_WIDTH);

        // Cog outline, scaled to the view bounds in onSizeChanged
        hexagonPath.moveTo(474.7f, 460.3f);
        hexagonPath.lineTo(590.1f, 588.5f);
        hexagonPath.lineTo(558.4f, 617.1f);
        hexagonPath.lineTo(445.7f, 491.8f);
        hexagonPath.lineTo(524.6f, 640.2f);
        hexagonPath.lineTo(486.9f, 660.2f);
        hexagonPath.lineTo(407.9f, 511.5f);
        hexagonPath.lineTo(448.6f, 674.7f);
        hexagonPath.lineTo(407.2f, 685.0f);
        hexagonPath.lineTo(366.5f, 521.7f);
        hexagonPath.lineTo(366.5f, 689.9f);
        hexagonPath.lineTo(323.8f, 689.9f);
        hexagonPath.lineTo(323.8f, 521.7f);
        hexagonPath.lineTo(283.1f, 685.0f);
        hexagonPath.lineTo(241.7f, 674.7f);
        hexagonPath.lineTo(282.4f, 511.5f);
        hexagonPath.lineTo(203.4f, 660.2f);
        hexagonPath.lineTo(165.7f, 640.2f);
        hexagonPath.lineTo(244.6f, 491.8f);
        hexagonPath.lineTo(131.6f, 617.1f);
        hexagonPath.lineTo(99.9f, 588.5f);
        hexagonPath.lineTo(215.3f, 460.3f);
        hexagonPath.lineTo(246.3f, 488.2f);
        hexagonPath.lineTo(246.4f, 487.9f);
        hexagonPath.lineTo(283.2f, 507.5f);
        hexagonPath.lineTo(283.2f, 507.4f);
        hexagonPath.lineTo(323.8f, 517.5f);
        hexagonPath.lineTo(366.1f, 517.5f);
        hexagonPath.lineTo(406.7f, 507.4f);
        hexagonPath.lineTo(406.7f, 507.5f);
        hexagonPath.lineTo(443.5f, 487.9f);
        hexagonPath.lineTo(443.6f, 488.2f);
        hexagonPath.lineTo(474.7f, 460.3f);
        hexagonPath.close();
        // Second closed subpath: the right-hand bank of teeth, mirrored by the next subpath on the
        // left. All four subpaths lie in a design space of about 0 to 690 on each axis.
        hexagonPath.moveTo(616.3f, 131.1f);
        hexagonPath.lineTo(640.8f, 166.1f);
        hexagonPath.lineTo(502.8f, 262.7f);
        hexagonPath.lineTo(659.7f, 202.5f);
        hexagonPath.lineTo(675.0f, 242.4f);
        hexagonPath.lineTo(517.8f, 302.7f);
        hexagonPath.lineTo(684.7f, 282.2f);
        hexagonPath.lineTo(689.9f, 324.6f);
        hexagonPath.lineTo(523.0f, 345.0f);
        hexagonPath.lineTo(690.0f, 365.5f);
        hexagonPath.lineTo(684.8f, 407.9f);
        hexagonPath.lineTo(517.9f, 387.4f);
        hexagonPath.lineTo(675.0f, 447.7f);
        hexagonPath.lineTo(659.7f, 487.6f);
        hexagonPath.lineTo(502.8f, 427.4f);
        hexagonPath.lineTo(640.8f, 524.0f);
        hexagonPath.lineTo(616.3f, 559.0f);
        hexagonPath.lineTo(475.0f, 460.0f);
        hexagonPath.lineTo(498.9f, 425.8f);
        hexagonPath.lineTo(498.7f, 425.7f);
        hexagonPath.lineTo(513.6f, 386.8f);
        hexagonPath.lineTo(513.6f, 386.8f);
        hexagonPath.lineTo(518.7f, 344.9f);
        hexagonPath.lineTo(513.6f, 303.0f);
        hexagonPath.lineTo(513.6f, 303.0f);
        hexagonPath.lineTo(498.7f, 264.1f);
        hexagonPath.lineTo(498.9f, 264.0f);
        hexagonPath.lineTo(475.0f, 230.0f);
        hexagonPath.lineTo(616.3f, 131.1f);
        hexagonPath.close();
        hexagonPath.moveTo(73.7f, 131.1f);
        hexagonPath.lineTo(215.0f, 230.0f);
        hexagonPath.lineTo(191.1f, 264.2f);
        hexagonPath.lineTo(191.3f, 264.3f);
        hexagonPath.lineTo(176.4f, 303.2f);
        hexagonPath.lineTo(176.4f, 303.2f);
        hexagonPath.lineTo(171.3f, 345.1f);
        hexagonPath.lineTo(176.4f, 387.0f);
        hexagonPath.lineTo(176.4f, 387.0f);
        hexagonPath.lineTo(191.3f, 425.9f);
        hexagonPath.lineTo(191.1f, 426.0f);
        hexagonPath.lineTo(215.0f, 460.0f);
        hexagonPath.lineTo(73.7f, 558.9f);
        hexagonPath.lineTo(49.2f, 523.9f);
        hexagonPath.lineTo(187.2f, 427.3f);
        hexagonPath.lineTo(30.3f, 487.6f);
        hexagonPath.lineTo(15.0f, 447.7f);
        hexagonPath.lineTo(172.2f, 387.4f);
        hexagonPath.lineTo(5.2f, 407.9f);
        hexagonPath.lineTo(0.0f, 365.5f);
        hexagonPath.lineTo(167.0f, 345.0f);
        hexagonPath.lineTo(0.0f, 324.5f);
        hexagonPath.lineTo(5.2f, 282.1f);
        hexagonPath.lineTo(172.1f, 302.6f);
        hexagonPath.lineTo(15.0f, 242.3f);
        hexagonPath.lineTo(30.3f, 202.4f);
        hexagonPath.lineTo(187.2f, 262.6f);
        hexagonPath.lineTo(49.2f, 166.0f);
        hexagonPath.lineTo(73.7f, 131.1f);
        hexagonPath.close();
        // Fourth closed subpath: the top teeth, matching the bottom set drawn first.
        hexagonPath.moveTo(283.2f, 182.6f);
        hexagonPath.lineTo(283.2f, 182.5f);
        hexagonPath.lineTo(246.4f, 202.1f);
        hexagonPath.lineTo(246.3f, 201.8f);
        hexagonPath.lineTo(215.3f, 229.7f);
        hexagonPath.lineTo(99.9f, 101.5f);
        hexagonPath.lineTo(131.6f, 72.9f);
        hexagonPath.lineTo(244.3f, 198.1f);
        hexagonPath.lineTo(165.4f, 49.8f);
        hexagonPath.lineTo(203.1f, 29.8f);
        hexagonPath.lineTo(282.1f, 178.5f);
        hexagonPath.lineTo(241.5f, 15.2f);
        hexagonPath.lineTo(282.9f, 4.9f);
        hexagonPath.lineTo(323.6f, 168.2f);
        hexagonPath.lineTo(323.6f, 0.0f);
        hexagonPath.lineTo(366.3f, 0.0f);
        hexagonPath.lineTo(366.3f, 168.2f);
        hexagonPath.lineTo(407.1f, 4.9f);
        hexagonPath.lineTo(448.5f, 15.2f);
        hexagonPath.lineTo(407.8f, 178.4f);
        hexagonPath.lineTo(486.8f, 29.7f);
        hexagonPath.lineTo(524.5f, 49.7f);
        hexagonPath.lineTo(445.6f, 198.1f);
        hexagonPath.lineTo(558.4f, 72.9f);
        hexagonPath.lineTo(590.1f, 101.5f);
        hexagonPath.lineTo(474.7f, 229.7f);
        hexagonPath.lineTo(443.7f, 201.8f);
        hexagonPath.lineTo(443.6f, 202.1f);
        hexagonPath.lineTo(406.8f, 182.5f);
        hexagonPath.lineTo(406.8f, 182.6f);
        hexagonPath.lineTo(366.2f, 172.5f);
        hexagonPath.lineTo(323.9f, 172.5f);
        hexagonPath.lineTo(283.2f, 182.6f);
        hexagonPath.close();
    }

    public InnerScanBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Circles are drawn at (width/2, width/2), while centerY is only used as the radial
        // gradients' center.
        centerX = width / 2f;
        centerY = height / 10f;
        gradientRadius = width * 9 / 10f;
        // Subtracting the stroke width keeps the 8 px stroke inside the view: for width 400,
        // outerRadius is 196 and the stroke spans 192 to 200.
        outerRadius = (width - CIRCLE_STROKE_WIDTH) / 2f;

        Matrix scaleMatrix = new Matrix();
        RectF oldHexagonPathBounds = new RectF();
        // Target box inset 16 px from each edge; for a 400 x 400 view that is 16..384 on both
        // axes.
        RectF newHexagonPathBounds = new RectF(16, 16, width - CIRCLE_STROKE_WIDTH - CIRCLE_STROKE_WIDTH,
                                               height - CIRCLE_STROKE_WIDTH - CIRCLE_STROKE_WIDTH);
        hexagonPath.computeBounds(oldHexagonPathBounds, true);
        // CENTER keeps the cog's aspect ratio and centers it in the box. For 400 x 400 the roughly
        // 690-unit path scales by about 368/690, or 0.53.
        scaleMatrix.setRectToRect(oldHexagonPathBounds, newHexagonPathBounds, Matrix.ScaleToFit.CENTER);
        // The path is transformed in place, but the matrix always maps its current bounds, so
        // repeated size changes still fit it to the newest box.
        hexagonPath.transform(scaleMatrix, hexagonPath);

        // The gradient is built only once, from sweepStartColor; the paint's shader is still reset
        // to it on every size change, which replaces any shader set by onColorUpdate.
        if (sweepGradient == null) {
            sweepGradient = new SweepGradient(centerX, centerX, 0, sweepStartColor);
        }
        spinPaint.setShader(sweepGradient);
        // Leaves room for the white rim, the 80 px spin ring and two further 8 px gaps: for width
        // 400, fillRadius is 200 - 104 = 96 and strokeRadius is 100.
        fillRadius = centerX - CIRCLE_STROKE_WIDTH - SPIN_WIDTH - CIRCLE_STROKE_WIDTH - CIRCLE_STROKE_WIDTH;
        strokeRadius = fillRadius + CIRCLE_STROKE_WIDTH / 2f;

        // Both radial gradients are created only when still null, so later size changes keep the
        // center and radius they were built with, unless setJunkState rebuilds them.
        if (innerGradient == null) {
            innerGradient = new RadialGradient(centerX, centerY, gradientRadius, noJunkColors, gradientStops,
                                               Shader.TileMode.CLAMP);
            innerPaint.setShader(innerGradient);
        }

        if (outerGradient == null) {
            outerGradient = new RadialGradient(centerX, centerY, gradientRadius, noJunkBorderColors, gradientStops,
                                               Shader.TileMode.CLAMP);
            outerPaint.setShader(outerGradient);
        }

        // Redraw so the new radii and the rescaled cog show at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // Layers are painted back to front: background disc, white rim, cog, outer gradient ring,
        // inner disc, then the spin ring on top.
        canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, outerRadius, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, outerRadius, strokePaint);
        canvas.drawPath(hexagonPath, cogPaint);
        // buttonScale shrinks or grows only these two circles; e.g. 0.9 with strokeRadius 100
        // gives a 90 px ring.
        canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, strokeRadius * buttonScale, outerPaint);
        canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, fillRadius * buttonScale, innerPaint);
        // The rotation is applied last, so it turns only the spin ring; a sweep gradient rotated
        // about its own center moves its bright edge around the circle.
        if (spinning) {
            canvas.rotate(spinAngle, getWidth() / 2f, getWidth() / 2f);
            // Integer division gives outerRadius - 40 - 4 - 4. For width 400 the radius is 148 and
            // the 80 px stroke spans 108 to 188, between the rim and the outer gradient ring.
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f,
                              outerRadius - SPIN_WIDTH / 2 - CIRCLE_STROKE_WIDTH / 2 - CIRCLE_STROKE_WIDTH / 2,
                              spinPaint);
        }
    }

    /**
     * Update listener for spinAnimator; the animated value must be a Float, and a null value
     * throws NullPointerException instead of changing the angle.
     */
    public static final void onSpinUpdate(InnerScanBgView view, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            view.spinAngle = (Float) animatedValue;
            view.invalidate();
        } else {
            throw new NullPointerException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final float getButtonScale() {
        return buttonScale;
    }

    /**
     * Setting the scale does not invalidate, so the change appears on the next redraw, such as a
     * spin frame or a state change.
     */
    public final void setButtonScale(float buttonScale) {
        this.buttonScale = buttonScale;
    }

    /**
     * Fades the spin ring by setting spinPaint's alpha, 0 to 255, from an animator that must yield
     * Integer values. It does not invalidate, so the new alpha shows on the next redraw.
     */
    public static final void onAlphaUpdate(InnerScanBgView view, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        Paint paint = view.spinPaint;
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            paint.setAlpha((Integer) animatedValue);
        } else {
            throw new NullPointerException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Blends every no-junk color toward its junk color by the animator's fraction, rebuilding the
     * sweep, inner and outer shaders each frame. The sweepGradient, innerGradient and
     * outerGradient fields are left unchanged.
     */
    public static final void onColorUpdate(ArgbEvaluator colorEvaluator, InnerScanBgView view, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(colorEvaluator, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        // At fraction 0 this gives noJunkScanColor, at 1 junkScanColor, and at 0.5 each ARGB
        // channel halfway between them.
        Object evaluate = colorEvaluator.evaluate(animation.getAnimatedFraction(), view.noJunkScanColor, view.junkScanColor);
        if (evaluate != null) {
            int sweepColor = (Integer) evaluate;
            // The sweep starts at color 0, fully transparent, and ends at the blended color,
            // giving the ring a fading tail; its center matches the circles drawn in onDraw.
            view.spinPaint.setShader(new SweepGradient(view.getWidth() / 2f, view.getWidth() / 2f, 0, sweepColor));

            Object evaluate1 = colorEvaluator
                    .evaluate(animation.getAnimatedFraction(), view.noJunkCogColor, view.junkCogColor);
            if (evaluate1 != null) {
                view.cogPaint.setColor((Integer) evaluate1);

                Object evaluate2 = colorEvaluator
                        .evaluate(animation.getAnimatedFraction(), view.noJunkColorDark, view.junkColorDark);
                if (evaluate2 != null) {
                    view.fillPaint.setColor((Integer) evaluate2);

                    Object evaluate3 = colorEvaluator
                            .evaluate(animation.getAnimatedFraction(), view.noJunkColors[2], view.junkColors[2]);
                    if (evaluate3 != null) {
                        // The two white stops stay fixed and only the third stop is blended,
                        // matching how noJunkColors and junkColors differ.
                        int[] innerColors = {DensityUtils.resolveColor(R.color.white_92_transparent),
                                             DensityUtils.resolveColor(R.color.white_95_transparent),
                                             (Integer) evaluate3};
                        view.innerPaint.setShader(new RadialGradient(view.centerX, view.centerY, view.gradientRadius, innerColors,
                                                                     view.gradientStops, Shader.TileMode.CLAMP));

                        Object evaluate4 = colorEvaluator
                                .evaluate(animation.getAnimatedFraction(), view.noJunkBorderStart, view.junkBorderStart);
                        if (evaluate4 != null) {
                            // All three border stops are blended separately and then combined into
                            // one new gradient.
                            int outerStartColor = (Integer) evaluate4;
                            Object evaluate5 = colorEvaluator
                                    .evaluate(animation.getAnimatedFraction(), view.noJunkBorderMid, view.junkBorderMid);
                            if (evaluate5 != null) {
                                int outerMidColor = (Integer) evaluate5;
                                Object evaluate6 = colorEvaluator
                                        .evaluate(animation.getAnimatedFraction(), view.noJunkBorderEnd, view.junkBorderEnd);
                                if (evaluate6 != null) {
                                    int[] borderColors = {outerStartColor, outerMidColor, (Integer) evaluate6};
                                    view.outerPaint.setShader(
                                            new RadialGradient(view.centerX, view.centerY, view.gradientRadius, borderColors,
                                                               view.gradientStops, Shader.TileMode.CLAMP));
                                    // A single invalidate after all paints change makes the whole
                                    // frame redraw with consistent colors.
                                    view.invalidate();
                                    return;
                                }
                                throw new NullPointerException(StringDecoder.decode(
                                        new byte[]{}, new byte[]{}));
                            }
                            throw new NullPointerException(StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                        }
                        throw new NullPointerException(StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    }
                    throw new NullPointerException(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Switches every layer to the junk or no-junk palette at once and stores the new gradients in
     * their fields. It reuses centerX, centerY and gradientRadius, so it needs a prior
     * onSizeChanged: before that the radius is 0, which RadialGradient rejects.
     */
    public static final void setJunkState(InnerScanBgView view, boolean junk) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        // The spin ring's shader is not touched here; only the cog, background disc, inner disc
        // and outer ring change.
        view.cogPaint.setColor(junk ? view.junkCogColor : view.noJunkCogColor);
        view.fillPaint.setColor(junk ? view.junkColorDark : view.noJunkColorDark);
        // Storing the gradient in the field keeps it consistent with what onSizeChanged checks
        // against null.
        view.innerGradient = junk ? new RadialGradient(view.centerX, view.centerY, view.gradientRadius, view.junkColors,
                                                       view.gradientStops, Shader.TileMode.CLAMP)
                                  : new RadialGradient(view.centerX, view.centerY, view.gradientRadius, view.noJunkColors,
                                                       view.gradientStops, Shader.TileMode.CLAMP);
        view.innerPaint.setShader(view.innerGradient);
        view.outerGradient = junk ? new RadialGradient(view.centerX, view.centerY, view.gradientRadius, view.junkBorderColors,
                                                       view.gradientStops, Shader.TileMode.CLAMP)
                                  : new RadialGradient(view.centerX, view.centerY, view.gradientRadius, view.noJunkBorderColors,
                                                       view.gradientStops, Shader.TileMode.CLAMP);
        view.outerPaint.setShader(view.outerGradient);
        view.invalidate();
    }
}
