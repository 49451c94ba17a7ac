/*
 * Styles a text view as the green primary button. Its constructor sets the green background
 * drawable and draws glyphs with FILL_AND_STROKE and a half-dp stroke, so each letter is both
 * filled and outlined, which thickens the text slightly.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CommonGreenButton extends AppCompatTextView {
    
    public CommonGreenButton(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        new LinkedHashMap();
        // DensityUtils.dpToPx converts the half-dp stroke to pixels for the screen density.
        this.getPaint().setStrokeWidth(DensityUtils.dpToPx(0.5f));
        this.getPaint().setAntiAlias(true);
        this.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        this.setBackgroundResource(R.drawable.primary_button_green);
    }
}
