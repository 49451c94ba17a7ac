/*
 * Reads one TextAppearance style into fields and applies them to a TextPaint. The constructor
 * copies size, colors, style, font family and shadow values. ensureTypeface builds a fallback
 * Typeface from the family name or the typeface enum. applyToPaint sets that fallback on the paint
 * at once, then calls fetchFontAsync with a PaintFontCallback built from the paint and the
 * caller's callback. fontLoaded and typeface are shared state: once a load succeeds or fails,
 * later fetches report the cached typeface immediately.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

/**
 * Loads text appearance based on a TextAppearance theme style.
 */
public class TextAppearance {
  public final float textSize;

  public final ColorStateList textColor;

  public final int textStyle;
  public final int typefaceStyle;
  public final int fontFamilyResourceId;
  public boolean fontLoaded = false;

  public Typeface typeface;

  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;

  public final ColorStateList shadowColor;

  public final String fontFamily;

  /**
   * Constructs text appearance based on a style resource.
   *
   * @param context   The context used to get text appearance attributes.
   * @param styleResourceId The resource id for a TextAppearance theme style.
   */
  public TextAppearance(Context context, int styleResourceId) {
    // The TypedArray must be recycled at the end of the constructor; every read below happens
    // before that.
    TypedArray appearance =
        context.obtainStyledAttributes(styleResourceId, R.styleable.TextAppearance);
    textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    textColor =
        DensityUtils.getColorStateList(
            context, appearance, R.styleable.TextAppearance_android_textColor);
    DensityUtils.getColorStateList(
        context, appearance, R.styleable.TextAppearance_android_textColorHint);
    DensityUtils.getColorStateList(
        context, appearance, R.styleable.TextAppearance_android_textColorLink);
    textStyle = appearance.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    // Default 1 selects Typeface.SANS_SERIF in ensureTypeface when no family name is set.
    typefaceStyle = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
    int localFontFamilyId = R.styleable.TextAppearance_fontFamily;
    // The app-namespace fontFamily wins; android:fontFamily is read only when the former is
    // absent.
    if (!appearance.hasValue(localFontFamilyId)) {
      localFontFamilyId = R.styleable.TextAppearance_android_fontFamily;
    }
    // 0 when the attribute is a plain family name rather than a font resource, which makes
    // fetchFontAsync treat the fallback typeface as final.
    fontFamilyResourceId = appearance.getResourceId(localFontFamilyId, 0);
    fontFamily = appearance.getString(localFontFamilyId);
    appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor =
        DensityUtils.getColorStateList(
            context, appearance, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    shadowDy = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    shadowRadius = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
    appearance.recycle();
  }

  public void applyToPaint(
      Context context, TextPaint textPaint, TypefaceCallback2 typefaceCallback) {
    // fall back on default paint parameters
    ensureTypeface();
    // ensureTypeface guarantees a non-null typeface, which applyFontToPaint needs for getStyle.
    applyFontToPaint(textPaint, this.typeface);

    fetchFontAsync(
        context,
        new PaintFontCallback(this, textPaint, typefaceCallback));

    // Picks the color for the paint's current drawable state, falling back to the list's default;
    // black when no textColor is set.
    textPaint.setColor(
        textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
    textPaint.setShadowLayer(
        shadowRadius,
        shadowDx,
        shadowDy,
        shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : Color.TRANSPARENT);
  }

  public void fetchFontAsync(Context context, TypefaceCallback2 typefaceCallback) {
    ensureTypeface();
    // No font resource to load, so the fallback typeface is final.
    if (fontFamilyResourceId == 0) {
      fontLoaded = true;
    }

    if (fontLoaded) {
      // The true flag marks a result delivered synchronously from cached state.
      typefaceCallback.onFontLoaded(this.typeface, true);
      return;
    }

    try {
      ResourcesCompat.FontCallback resourcesFontCallback = new ResourcesCompat.FontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
          fontLoaded = true;
          typefaceCallback.onFailed(reason);
        }

        @Override
        public void onFontRetrieved(Typeface loadedBypassTypeface) {
          // Reapplies textStyle to the loaded typeface and caches it, so later fetches return it
          // without reloading.
          TextAppearance.this.typeface =
              Typeface.create(loadedBypassTypeface, textStyle);
          fontLoaded = true;
          typefaceCallback.onFontLoaded(TextAppearance.this.typeface, false);
        }
      };

      // Restricted contexts cannot load fonts, so the callback is told of failure with reason -4
      // instead.
      if (context.isRestricted()) {
        resourcesFontCallback.callbackFailAsync(-4, null);
      } else {
        ResourcesCompat.getFont(context, fontFamilyResourceId, resourcesFontCallback, null);
      }
    } catch (Resources.NotFoundException e) {
      // We had issues loading the font.
      fontLoaded = true;
      // Failure also sets fontLoaded, so later calls return the fallback typeface rather than
      // retrying.
      typefaceCallback.onFailed(1);
    } catch (Exception e) {
      // We had issues loading the font.
      fontLoaded = true;
      typefaceCallback.onFailed(-3);
    }
  }

  public final void ensureTypeface() {
    // The family name takes priority; the enum switch runs only if that yields no typeface.
    if (typeface == null && fontFamily != null) {
      typeface = Typeface.create(fontFamily, textStyle);
    }
    if (typeface == null) {
      switch (typefaceStyle) {
        case 1:
          typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          typeface = Typeface.SERIF;
          break;
        case 3:
          typeface = Typeface.MONOSPACE;
          break;
        default:
          typeface = Typeface.DEFAULT;
          break;
      }
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  public void applyFontToPaint(TextPaint textPaint, Typeface typeface) {
    textPaint.setTypeface(typeface);
    // fake holds requested style bits the typeface lacks; for textStyle BOLD_ITALIC (3) and a BOLD
    // (1) typeface, fake is 3 & ~1 = 2, so italic is simulated with a -0.25 skew and bold is not
    // faked.
    int fake = textStyle & ~typeface.getStyle();
    textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
    textPaint.setTextSize(textSize);
  }
}
