package nc.renaelcrepus.appcache;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public class CompoundButtonHelper {
    public final CompoundButton compoundButton;
    public boolean checked;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper wrapper = TypedArrayWrapper.obtain(this.compoundButton.getContext(), attrs, R.styleable.CompoundButton, defStyleAttr, 0);

        ViewAnimators.applyStyledAttributes(compoundButton, compoundButton.getContext(),
                R.styleable.CompoundButton, attrs, wrapper.typedArray, defStyleAttr, 0);
        try {
            boolean isSupportButtonDrawableSet = false;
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
                compoundButton.setButtonTintMode(DrawableUtils.parseTintMode(wrapper.getInt(
                        R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            wrapper.typedArray.recycle();
        }

    }

    public void applyButtonTint() {
        Drawable buttonDrawable = Animators.ViewParentCompat.getButtonDrawable(this.compoundButton);
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            buttonDrawable = Animators.ViewParentCompat.wrap(buttonDrawable).mutate();

            if (this.hasButtonTint) {
                buttonDrawable.setTintList(this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                buttonDrawable.setTintMode(this.buttonTintMode);
            }

            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(this.compoundButton.getDrawableState());
            }
            this.compoundButton.setButtonDrawable(buttonDrawable);
        }
    }
}
