/*
 * Popup window whose constructor reads AppCompat PopupWindow styleable attributes: it applies
 * overlapAnchor only when that attribute is set, and resolves the background through
 * AppCompatResources when the attribute is a resource reference. The show and update overrides
 * only delegate to PopupWindow.
 */
package nc.renaelcrepus.appcache;

import androidx.core.widget.PopupWindowCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;

/**
 * A popup window that applies the overlapAnchor and popupBackground attributes.
 */
public class StyledPopupWindow extends PopupWindow {
    public StyledPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // A TypedArray must be recycled after use, which is why recycle is the last step of the
        // constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopupWindow, defStyleAttr, defStyleRes);

        // Checking hasValue leaves the platform default in place when the attribute is absent,
        // instead of forcing false.
        if (a.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
            PopupWindowCompat.setOverlapAnchor(this, a.getBoolean(R.styleable.PopupWindow_overlapAnchor, false));
        }

        final int backgroundResId = R.styleable.PopupWindow_android_popupBackground;
        Drawable bg;

        if (a.hasValue(backgroundResId)) {
            int resId = a.getResourceId(backgroundResId, 0);
            // A nonzero resource id is loaded with AppCompatResources, which can inflate vector
            // and tinted drawables on older API levels; a value with no resource id falls back to
            // the TypedArray's own drawable.
            if (resId != 0) {
                bg = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
            } else {
                bg = a.getDrawable(backgroundResId);
            }
        } else {
            // Without the attribute, getDrawable returns null, so the popup is given no
            // background.
            bg = a.getDrawable(backgroundResId);
        }

        // This replaces the background that the PopupWindow constructor already set from its own
        // attributes.
        setBackgroundDrawable(bg);

        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, yoff, width, height);
    }
}
