/*
 * Radio button that can tint its button with Material theme colors. The constructor wraps the
 * context in a theme overlay, then reads styled attributes to apply any explicit buttonTint and to
 * store whether theme colors are wanted. onAttachedToWindow applies the theme-color tint only if
 * no tint is set by then. The theme tint list is built once from three resolved theme colors
 * blended over colorSurface, then cached in materialTintList and reused on every later request.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

/**
 * A RadioButton based on {@link AppCompatRadioButton} that can tint its button with colors
 * taken from the Material theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Used both for the theme overlay and for the styled-attribute lookup, so both see the same
   * defaults.
   */
  public static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  // enabled/checked combinations, in the order of the colors built in getMaterialThemeColorsTintList()
  public static final int[][] TINT_STATES =
          new int[][] {
                  new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
          };

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
            com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(
                    context, attrs, R.attr.radioButtonStyle, DEFAULT_STYLE_RES),
            attrs,
            R.attr.radioButtonStyle);

    // Takes the overlay-wrapped context from the view, so the attributes below resolve against the
    // Material overlay theme rather than the caller's plain context.
    context = getContext();

    TypedArray a =
            com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, DEFAULT_STYLE_RES);

    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      setButtonTintList(
              DensityUtils.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
    }
    // Only stored here; the theme tint itself is applied later, in onAttachedToWindow.
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // An explicit buttonTint from XML takes priority, because theme colors are applied only while
    // the tint list is still null.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false clears the tint to null; it does not restore a buttonTint that was read from
    // XML.
    setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on the first call only, so theme colors are resolved once per view and the same list
    // object is returned afterwards.
    if (materialTintList == null) {
      int colorControlActivated =
              DensityUtils.resolveThemeColor(this, R.attr.colorControlActivated);
      int colorOnSurface = DensityUtils.resolveThemeColor(this, R.attr.colorOnSurface);
      int colorSurface = DensityUtils.resolveThemeColor(this, R.attr.colorSurface);
      int[] tintArray = new int[TINT_STATES.length];
      // Entries match TINT_STATES by index: enabled and checked gets colorControlActivated at
      // ratio 1.0, enabled and unchecked gets colorOnSurface at 0.54, and both disabled states get
      // colorOnSurface at 0.38.
      tintArray[0] = DensityUtils.blendColors(colorSurface, colorControlActivated,
              1.0F);
      tintArray[1] = DensityUtils.blendColors(colorSurface, colorOnSurface,
              0.54f);
      tintArray[2] = DensityUtils.blendColors(colorSurface, colorOnSurface,
              0.38f);
      tintArray[3] = DensityUtils.blendColors(colorSurface, colorOnSurface,
              0.38f);
      materialTintList = new ColorStateList(TINT_STATES, tintArray);
    }
    return materialTintList;
  }
}
