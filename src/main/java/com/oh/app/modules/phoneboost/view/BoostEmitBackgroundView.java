/*
 * Paints the view's background as a two-color diagonal gradient and moves it between color states
 * frame by frame. The constructor starts it on the has-garbage dark/light pair. Two static helpers
 * take one ValueAnimator frame: one blends from that pair to the junk-mid pair, the other from
 * junk-mid to no-garbage. Each helper writes into a caller-supplied array that must have at least
 * two slots. Any animator set stored in animatorSet is canceled when the view leaves the window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ValueTransform;

/**
 * 加速页的渐变背景
 */
public final class BoostEmitBackgroundView extends View {

    /**
     * A single drawable reused for every frame; the helpers replace its colors instead of building
     * a new one.
     */
    public final GradientDrawable gradientDrawable = new GradientDrawable();

    /**
     * Colors are resolved once, at construction. Each light/dark pair gives the two ends of the
     * gradient for one state.
     */
    public final int noGarbageColorLight = DensityUtils.getColor(R.color.main_no_garbage_color_light);
    public final int noGarbageColorDark = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
    public final int hasGarbageColorLight = DensityUtils.getColor(R.color.main_has_garbage_color_light);
    public final int hasGarbageColorDark = DensityUtils.getColor(R.color.main_has_garbage_color_dark);
    public final int junkMidGarbageColorLight = DensityUtils.getColor(R.color.junk_mid_garbage_color_light);
    public final int junkMidGarbageColorDark = DensityUtils.getColor(R.color.junk_mid_garbage_color_dark);
    /**
     * Shared evaluator that blends two packed ARGB ints channel by channel, alpha included.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Null unless assigned; when it is set, detach cancels it.
     */
    public AnimatorSet animatorSet;

    public BoostEmitBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // TR_BL runs the colors from the top-right corner to the bottom-left, so index 0 (the dark
        // color) sits top-right.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        gradientDrawable.setColors(new int[]{
                hasGarbageColorDark,
                hasGarbageColorLight
        });
        setBackground(gradientDrawable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Canceling stops frame updates that would keep calling setBackground on a view no
            // longer in the window.
            animatorSet.cancel();
        }
    }

    /**
     * Fraction 0 gives the has-garbage colors and 1 gives the junk-mid colors; at 0.5 each channel
     * is halfway. Slot 0 holds dark and slot 1 light, matching the constructor's order. Only the
     * dark value goes to transform, and its result is not used here.
     */
    public static final void updateGradientForward(final int[] gradientColors, final BoostEmitBackgroundView rocketView, final ValueTransform transform, final ValueAnimator it) {
        gradientColors[0] = (Integer)rocketView.argbEvaluator.evaluate(it.getAnimatedFraction(), rocketView.hasGarbageColorDark, rocketView.junkMidGarbageColorDark);
        gradientColors[1] = (Integer)rocketView.argbEvaluator.evaluate(it.getAnimatedFraction(), rocketView.hasGarbageColorLight, rocketView.junkMidGarbageColorLight);
        transform.transform(gradientColors[0]);
        rocketView.gradientDrawable.setColors(gradientColors);
        rocketView.setBackground(rocketView.gradientDrawable);
    }

    /**
     * Starts from the colors updateGradientForward ends on, so running forward to fraction 1 and
     * then this one gives has-garbage, junk-mid, no-garbage with no jump between them.
     */
    public static final void updateGradientReverse(final int[] gradientColors, final BoostEmitBackgroundView rocketView, final ValueTransform transform, final ValueAnimator it) {
        gradientColors[0] = (Integer)rocketView.argbEvaluator.evaluate(it.getAnimatedFraction(), rocketView.junkMidGarbageColorDark, rocketView.noGarbageColorDark);
        gradientColors[1] = (Integer)rocketView.argbEvaluator.evaluate(it.getAnimatedFraction(), rocketView.junkMidGarbageColorLight, rocketView.noGarbageColorLight);
        transform.transform(gradientColors[0]);
        rocketView.gradientDrawable.setColors(gradientColors);
        rocketView.setBackground(rocketView.gradientDrawable);
    }

}
