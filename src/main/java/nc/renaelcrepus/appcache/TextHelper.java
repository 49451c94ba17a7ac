/*
 * Reads a text view's drawable tint list and tint mode from its styled attributes into one
 * TintInfo, then tints each compound drawable with it. Nothing is tinted until loadFromAttributes
 * has found one of the two attributes. Each tint uses the view's current drawable state.
 */
package nc.renaelcrepus.appcache;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;

/** Tints a text view's compound drawables from its drawableTint / drawableTintMode attributes. */
public class TextHelper {

    public final TextView view;
    /**
     * Stays null until an attribute supplies a tint list or mode; the has-flags record which of
     * the two was given.
     */
    public TintInfo drawableTint;

    public TextHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs,
                R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
                // Created lazily so a view with neither attribute keeps null and skips tinting.
                if (drawableTint == null) {
                    drawableTint = new TintInfo();
                }
                drawableTint.tintList = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
                drawableTint.hasTintList = true;
            }
            if (a.hasValue(R.styleable.AppCompatTextView_drawableTintMode)) {
                if (drawableTint == null) {
                    drawableTint = new TintInfo();
                }
                // An unset value reads as -1, and parseTintMode falls back to its null default for
                // values it does not know.
                drawableTint.tintMode = DrawableUtils.parseTintMode(
                        a.getInt(R.styleable.AppCompatTextView_drawableTintMode, -1), null);
                drawableTint.hasTintMode = true;
            }
        } finally {
            // Recycling in finally returns the typed array even if reading an attribute throws.
            a.recycle();
        }
        applyDrawableTints();
    }

    public void applyDrawableTints() {
        if (drawableTint == null) {
            return;
        }
        // From API 17 the relative start/end drawables are used so right-to-left layouts tint the
        // right ones; any slot of the array may be null.
        Drawable[] drawables = Build.VERSION.SDK_INT >= 17 ? view.getCompoundDrawablesRelative() : view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                TintHelper.tintDrawable(drawable, drawableTint, view.getDrawableState());
            }
        }
    }
}
