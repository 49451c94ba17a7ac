/*
 * Loads a CompoundButton's button drawable, tint and tint mode from styled XML attributes, and
 * separately re-tints the current button drawable. loadFromAttributes prefers the AppCompat
 * buttonCompat drawable and falls back to android:button, then passes any tint and tint mode
 * straight to the button's own setters. applyButtonTint does not read those loaded values: it uses
 * this helper's own tint fields, and only when one of the matching has-flags is true.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public class CompoundButtonHelper {
    public final CompoundButton compoundButton;
    public boolean skipNextApply;
    /**
     * Applied by applyButtonTint only while hasButtonTint is true; a null list with the flag set
     * is still passed on to the drawable.
     */
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * Each flag gates its own value, so tint and tint mode can be applied independently of each
     * other.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray wrapper = TintTypedArray.obtainStyledAttributes(this.compoundButton.getContext(), attrs, R.styleable.CompoundButton, defStyleAttr, 0);

        // Records the resolved attribute data for view inspection; it needs the wrapped
        // TypedArray, so it must run before recycle.
        ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(),
                R.styleable.CompoundButton, attrs, wrapper.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean isSupportButtonDrawableSet = false;
            // The flag below stays false when the attribute is absent, holds resource id 0, or
            // names a drawable that cannot be found, and any of these lets android:button take
            // over.
            if (wrapper.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                int id = wrapper.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (id != 0) {
                    try {
                        compoundButton.setButtonDrawable(AppCompatResources.getDrawable(
                                compoundButton.getContext(), id));
                        isSupportButtonDrawableSet = true;
                    } catch (Resources.NotFoundException ignored) {
                        // Falls back to android:button below.
                    }
                }
            }
            // A resource id of 0 means no usable reference, so the button keeps its current
            // drawable.
            if (!isSupportButtonDrawableSet && wrapper.hasValue(R.styleable.CompoundButton_android_button)) {
                int resourceId = wrapper.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    compoundButton.setButtonDrawable(AppCompatResources.getDrawable(
                            compoundButton.getContext(), resourceId));
                }
            }

            if (wrapper.hasValue(R.styleable.CompoundButton_buttonTint)) {
                compoundButton.setButtonTintList(wrapper.getColorStateList(
                        R.styleable.CompoundButton_buttonTint));
            }

            if (wrapper.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // An unrecognised value, including the -1 used when the attribute has no integer,
                // parses to the null fallback mode.
                compoundButton.setButtonTintMode(DrawableUtils.parseTintMode(wrapper.getInt(
                        R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a drawable lookup throws an
            // exception other than the caught NotFoundException.
            wrapper.recycle();
        }

    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.compoundButton);
        // With no button drawable, or with neither flag set, the button is left untouched.
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // Wrapping and then mutating gives this button its own drawable state, so the tint
            // does not spread to other views that loaded the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();

            if (this.hasButtonTint) {
                buttonDrawable.setTintList(this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                buttonDrawable.setTintMode(this.buttonTintMode);
            }

            // A freshly wrapped drawable does not yet know the button's checked or pressed state,
            // so a state-dependent tint list would show the wrong colour until the next state
            // change.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(this.compoundButton.getDrawableState());
            }
            // Installs the tinted wrapper so the button draws it instead of the original drawable.
            this.compoundButton.setButtonDrawable(buttonDrawable);
        }
    }
}
