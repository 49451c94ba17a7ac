/*
 * Shows text with a slightly heavier weight than regular by filling each glyph and also stroking
 * its outline with a half-dp line on the text paint.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class MediumBoldTextView extends AppCompatTextView {
    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // A thin stroke around filled glyphs gives a medium-bold look
        this.getPaint().setStrokeWidth(DensityUtils.dpToPx(0.5F));
        this.getPaint().setAntiAlias(true);
        this.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
