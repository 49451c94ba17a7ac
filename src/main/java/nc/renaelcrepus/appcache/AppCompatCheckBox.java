/*
 * Check box with AppCompat tinting. The constructor wraps the context for tinting, checks the
 * theme, and then builds helpers for the button drawable, the background and the text, each
 * reading its attributes. Tint setters store the value on the button helper and reapply it at
 * once. Drawable-state, background and button-drawable changes are forwarded to the helpers so the
 * tints follow the current state and drawable. Getters return null when a helper is absent.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.appcompat.R;

public class AppCompatCheckBox extends CheckBox {
    public final CompoundButtonHelper compoundButtonHelper;
    public final BackgroundTintHelper backgroundHelper;
    public final TextHelper textHelper;

    /**
     * Uses the AppCompat checkboxStyle theme attribute as the default style.
     */
    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
        ThemeUtils.checkAppCompatTheme(this, this.getContext());
        this.compoundButtonHelper = new CompoundButtonHelper(this);
        this.compoundButtonHelper.loadFromAttributes(attrs, defStyleAttr);
        this.backgroundHelper = new BackgroundTintHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        this.textHelper = new TextHelper(this);
        this.textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Helpers are null-checked here and in the other overrides because the CheckBox
        // constructor can call these overrides before this class has assigned its final fields.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.applySupportBackgroundTint();
        }

        if (this.textHelper != null) {
            this.textHelper.applyDrawableTints();
        }

    }

    public ColorStateList getSupportButtonTintList() {
        return this.compoundButtonHelper != null ? this.compoundButtonHelper.buttonTintList : null;
    }

    /**
     * Stores the list, sets hasButtonTint and reapplies at once. Nothing happens while the helper
     * is absent.
     */
    public void setSupportButtonTintList(ColorStateList tint) {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        if (helper != null) {
            helper.buttonTintList = tint;
            helper.hasButtonTint = true;
            helper.applyButtonTint();
        }

    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return this.compoundButtonHelper != null ? this.compoundButtonHelper.buttonTintMode : null;
    }

    /**
     * Same pattern as the tint list: store the mode, set hasButtonTintMode, then reapply.
     */
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        if (helper != null) {
            helper.buttonTintMode = tintMode;
            helper.hasButtonTintMode = true;
            helper.applyButtonTint();
        }

    }

    @Override
    public int getCompoundPaddingLeft() {
        int value = super.getCompoundPaddingLeft();
        CompoundButtonHelper helper = this.compoundButtonHelper;
        return value;
    }

    public ColorStateList getSupportBackgroundTintList() {
        return this.backgroundHelper != null ? this.backgroundHelper.getSupportBackgroundTintList() : null;
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setSupportBackgroundTintList(tint);
        }

    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundHelper != null ? this.backgroundHelper.getSupportBackgroundTintMode() : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setSupportBackgroundTintMode(tintMode);
        }

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // A drawable set directly replaces any resource background, so the helper drops the
        // resource id it had recorded.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.clearBackgroundResource();
        }

    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        // The super call installs the drawable first, and the helper then records the id.
        super.setBackgroundResource(backgroundResId);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.setBackgroundResource(backgroundResId);
        }

    }

    @Override
    public void setButtonDrawable(int resid) {
        // Resolves the id through AppCompatResources and then goes through the Drawable overload,
        // so the tint logic below runs for resource ids too.
        this.setButtonDrawable(AppCompatResources.getDrawable(this.getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        CompoundButtonHelper helper = this.compoundButtonHelper;
        // The flag alternates. A call that finds it clear sets it and reapplies the tint. A nested
        // call made while applying finds it set, clears it and returns, which ends the recursion.
        if (helper != null) {
            // Skip re-applying the tint when this call was triggered by applying it
            if (helper.skipNextApply) {
                helper.skipNextApply = false;
            } else {
                helper.skipNextApply = true;
                helper.applyButtonTint();
            }
        }

    }
}
