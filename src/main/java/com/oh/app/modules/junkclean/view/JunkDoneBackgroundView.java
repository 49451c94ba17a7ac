/*
 * Shows a fixed gradient in the no-garbage colors, dark at the top-right and light at the
 * bottom-left. This is the same color pair that JunkScanBackgroundView ends on after its color
 * animation.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class JunkDoneBackgroundView extends View {

    public final int noGarbageLightColor;
    public final GradientDrawable background;
    public final int noGarbageDarkColor;

    public JunkDoneBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unused view cache.
        new LinkedHashMap<>();

        // The drawable is built once here and never changed afterwards, so the view needs no
        // drawing or animation code of its own.
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.background = gradientDrawable2;
        this.noGarbageLightColor = DensityUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
        // Index 0 starts the gradient, so the dark color sits at the top-right corner given by
        // TR_BL.
        this.background.setColors(new int[]{this.noGarbageDarkColor, this.noGarbageLightColor});
        setBackground(this.background);
    }
}
