/*
 * Shows a checkbox image that flips between selected and unselected drawables on each click, with
 * a touch area enlarged past the image. The checked flag and the image only change together,
 * through setChecked. onMeasure installs a plain toggling click handler unless a listener was
 * supplied. setOnClickListener instead installs a handler that toggles first and then forwards the
 * click, so the supplied listener already sees the new checked value.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CheckBoxLargeView extends AppCompatImageView {
    
    public boolean checked;
    
    public OnClickListener clickListener;
    
    public CheckBoxLargeView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        new LinkedHashMap();
        // Starts unchecked, matching the default false of checked.
        this.setImageResource(R.drawable.svg_check_box_unselected);
    }
    
    public static final void toggleChecked(final CheckBoxLargeView checkBoxLargeView, final View view) {
        Preconditions.requireNotNullParameter(checkBoxLargeView, StringDecoder.decode(new byte[] {}, new byte[] {}));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
    }
    
    public static final void toggleAndNotify(final CheckBoxLargeView checkBoxLargeView, final OnClickListener onClickListener, final View view) {
        Preconditions.requireNotNullParameter(checkBoxLargeView, StringDecoder.decode(new byte[] {}, new byte[] {}));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
        if (onClickListener != null) {
            // Runs after the toggle, so the listener reads the updated checked value; with a null
            // listener the click only toggles.
            onClickListener.onClick(view);
        }
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Enlarge the touch area by 8dp on each side.
        this.setMeasuredDimension(this.getMeasuredWidth() + DensityUtils.dpToPx(16), this.getMeasuredHeight() + DensityUtils.dpToPx(16));
        // The 8dp padding on each side keeps the image inside the bounds that were made 16dp
        // larger above.
        this.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
        // Without a supplied listener the view still toggles when clicked; this check runs on each
        // measure pass.
        if (this.clickListener == null) {
            super.setOnClickListener(view -> toggleChecked(this, view));
        }
    }
    
    public final void setChecked(final boolean checked) {
        this.checked = checked;
        // Only swaps the image and notifies no listener, so changes made from code are silent.
        this.setImageResource(this.checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }
    
    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        this.clickListener = clickListener;
        // The listener is also stored in clickListener, so later measure passes leave this wrapper
        // in place.
        super.setOnClickListener(view -> toggleAndNotify(this, clickListener, view));
    }
}
