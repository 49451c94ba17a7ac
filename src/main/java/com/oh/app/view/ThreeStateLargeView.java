/*
 * Clickable three-state checkbox image, enlarged and padded, that changes state on each click.
 * setState keeps the state field and the shown drawable in step, and toggleState picks the next
 * state. Every click passes through toggleState before reaching any listener the caller set. While
 * no caller listener exists, a toggle-only listener is installed during measurement.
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

public final class ThreeStateLargeView extends AppCompatImageView {
    /**
     * Last listener given to setOnClickListener; while null, onMeasure installs the default
     * toggle-only listener.
     */
    public View.OnClickListener clickListener;
    /**
     * 0 means selected, 2 partial, and 1 or any other value unselected; starts at 1.
     */
    public int state;

    public ThreeStateLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.state = 1;
        setState(1);
    }

    public final int getState() {
        return this.state;
    }

    public static final void onDefaultClick(ThreeStateLargeView threeStateLargeView, View view) {
        Preconditions.requireNotNullParameter(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
    }

    public static final void dispatchClick(ThreeStateLargeView threeStateLargeView, View.OnClickListener onClickListener, View view) {
        Preconditions.requireNotNullParameter(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The toggle runs before the caller's listener, so getState inside the listener already
        // returns the new state; a null listener just toggles.
        threeStateLargeView.toggleState();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final void setState(int i) {
        this.state = i;
        // Example: 0 shows the selected drawable, 2 the middle one, and 1 or an unlisted value
        // such as 5 the unselected one.
        setImageResource(i != 0 ? i != 2 ? R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }

    // Selected becomes unselected; unselected and partial become selected.
    public final void toggleState() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), this.state);
        int i = this.state;
        // Any value other than 0, 1 or 2 also becomes 1, so an unknown state resets to unselected.
        setState(i != 0 && (i == 1 || i == 2) ? 0 : 1);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Enlarges the measured size by 16dp on each axis and sets 8dp padding on every side.
        setMeasuredDimension(getMeasuredWidth() + DensityUtils.dpToPx(16), getMeasuredHeight() + DensityUtils.dpToPx(16));
        setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
        if (this.clickListener == null) {
            super.setOnClickListener(view -> onDefaultClick(this, view));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        super.setOnClickListener(view -> dispatchClick(this, onClickListener, view));
    }
}
