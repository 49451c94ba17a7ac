/*
 * Non-clickable three-state checkbox image whose unchecked look can be switched to a white
 * drawable by a layout attribute. The attribute is read once in the constructor, so setState picks
 * the drawable from the state and that flag.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {
    public int state;
    public boolean whiteUnchecked;

    public ThreeStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.state = 1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ThreeStateView);
        // Defaults to false, giving the regular unselected drawable; the array is recycled at once
        // since only this value is needed.
        this.whiteUnchecked = obtainStyledAttributes.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        obtainStyledAttributes.recycle();
        setState(1);
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int i) {
        this.state = i;
        // State 0 shows selected, 2 middle, and anything else unselected, in white when the flag
        // is set.
        setImageResource(i != 0 ? i != 2 ? this.whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }
}
