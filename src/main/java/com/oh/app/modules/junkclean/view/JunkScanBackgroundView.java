/*
 * Paints a two-color gradient background running from top-right to bottom-left. It starts in the
 * has-garbage colors and, once startColorAnimation is called, blends to the mid colors and then to
 * the no-garbage colors. Both blend listeners share one int array of dark and light colors, write
 * it into the same GradientDrawable each frame and pass the dark color to the caller's
 * ValueTransform. The AnimatorSet is kept so that detaching the view cancels it.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

public final class JunkScanBackgroundView extends View {

    /**
     * One drawable reused for every frame; its colors are replaced and it is set as the background
     * again.
     */
    public final GradientDrawable gradient;
    public final int noGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int hasGarbageLightColor;
    public final int hasGarbageDarkColor;
    public final int midGarbageLightColor;
    public final int midGarbageDarkColor;
    /**
     * Interpolates each ARGB channel separately between two packed colors.
     */
    public final ArgbEvaluator argbEvaluator;
    /**
     * Null until startColorAnimation runs.
     */
    public AnimatorSet animatorSet;

    public JunkScanBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unused view cache.
        new LinkedHashMap<>();

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradient = gradientDrawable2;
        this.noGarbageLightColor = DensityUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLightColor = DensityUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDarkColor = DensityUtils.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageLightColor = DensityUtils.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageDarkColor = DensityUtils.getColor(R.color.junk_mid_garbage_color_dark);
        this.argbEvaluator = new ArgbEvaluator();
        // Index 0 is the dark color and index 1 the light one; with TR_BL, the dark color sits at
        // the top-right.
        this.gradient.setColors(new int[]{this.hasGarbageDarkColor, this.hasGarbageLightColor});
        setBackground(this.gradient);
    }

    /**
     * Waits 960 ms, then runs two linear 280 ms blends back to back, so the colors settle about
     * 1520 ms after the call. valueTransform receives each frame's dark color, so a caller can
     * tint other views in step with the background.
     */
    public final void startColorAnimation(ValueTransform<? super Integer, Unit> valueTransform) {
        Preconditions.requireNotNullParameter(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Shared by both listeners; the no-garbage values here are overwritten on the first frame,
        // and the colors written by the last frame stay as the final colors.
        int[] iArr = {this.noGarbageDarkColor, this.noGarbageLightColor};
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(280L);
        ofFloat.setInterpolator(linearInterpolator);
        ofFloat.addUpdateListener(animation -> blendToMidGarbage(iArr, this, valueTransform, animation));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setDuration(280L);
        ofFloat2.setInterpolator(linearInterpolator);
        ofFloat2.addUpdateListener(animation -> blendToNoGarbage(iArr, this, valueTransform, animation));
        AnimatorSet colorAnimatorSet = new AnimatorSet();
        this.animatorSet = colorAnimatorSet;
        colorAnimatorSet.setStartDelay(960L);
        colorAnimatorSet.playSequentially(ofFloat, ofFloat2);
        colorAnimatorSet.start();
    }

    /**
     * Blends both ends of the gradient from the has-garbage colors to the mid colors by the
     * fraction; at 0.5 each channel is halfway, so a red channel of 200 and 100 gives 150.
     * valueTransform is called before the drawable is updated.
     */
    public static final void blendToMidGarbage(int[] iArr, JunkScanBackgroundView junkScanBackgroundView, ValueTransform<? super Integer, Unit> valueTransform, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkScanBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.hasGarbageDarkColor, junkScanBackgroundView.midGarbageDarkColor);
        if (evaluate != null) {
            iArr[0] = (Integer) evaluate;
            Object evaluate2 = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.hasGarbageLightColor, junkScanBackgroundView.midGarbageLightColor);
            if (evaluate2 != null) {
                iArr[1] = (Integer) evaluate2;
                valueTransform.transform(iArr[0]);
                junkScanBackgroundView.gradient.setColors(iArr);
                // setBackground is called again after setColors so the view shows the changed
                // drawable on every frame.
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradient);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Second leg, with the same steps from the mid colors to the no-garbage colors. At fraction 1
     * the array holds the no-garbage dark and light colors, matching JunkDoneBackgroundView.
     */
    public static final void blendToNoGarbage(int[] iArr, JunkScanBackgroundView junkScanBackgroundView, ValueTransform<? super Integer, Unit> valueTransform, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkScanBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.midGarbageDarkColor, junkScanBackgroundView.noGarbageDarkColor);
        if (evaluate != null) {
            iArr[0] = (Integer) evaluate;
            Object evaluate2 = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.midGarbageLightColor, junkScanBackgroundView.noGarbageLightColor);
            if (evaluate2 != null) {
                iArr[1] = (Integer) evaluate2;
                valueTransform.transform(iArr[0]);
                junkScanBackgroundView.gradient.setColors(iArr);
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradient);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

}
