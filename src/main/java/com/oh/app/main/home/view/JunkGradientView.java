/*
 * Fills its background with a two-colour linear gradient running from the top-right to the
 * bottom-left corner. The constructor loads light and dark colours for the no-garbage and
 * has-garbage states. It applies the has-garbage pair, and the view draws no content of its own.
 * JunkView changes its alpha to fade the gradient.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class JunkGradientView extends View
{
    public final int noGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int hasGarbageLightColor;
    public final int hasGarbageDarkColor;
    /**
     * Dark comes first, so the dark colour sits at the top-right start of the TR_BL gradient and
     * the light colour at the bottom-left.
     */
    public final int[] gradientColors;
    public final GradientDrawable gradientDrawable;
    
    public JunkGradientView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradientDrawable = drawable;
        this.noGarbageLightColor = DensityUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLightColor = DensityUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDarkColor = DensityUtils.getColor(R.color.main_has_garbage_color_dark);
        this.gradientColors = new int[] { this.hasGarbageDarkColor, this.hasGarbageLightColor };
        new ArgbEvaluator();
        // Colours must be set before the drawable becomes the background so the first draw already
        // shows the gradient.
        this.gradientDrawable.setColors(this.gradientColors);
        this.setBackground(this.gradientDrawable);
    }
}
