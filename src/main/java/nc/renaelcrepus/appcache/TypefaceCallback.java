/*
 * Relays a font-loading result to an applier unless cancelled is set. Success passes the loaded
 * typeface, and failure passes the typeface given at construction. cancelled is checked at each
 * callback, so setting it before the result arrives suppresses both paths.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

public final class TypefaceCallback extends TypefaceCallback2 {

  public interface TypefaceApplier {
    void apply(Typeface typeface);
  }

  public final TypefaceApplier applier;
  public final Typeface typeface;

  public boolean cancelled;

  public TypefaceCallback(TypefaceApplier applier, Typeface typeface) {
    this.typeface = typeface;
    this.applier = applier;
  }

  @Override
  public void onFontLoaded(Typeface typeface, boolean isFallbackFont) {
    // isFallbackFont is ignored, so a fallback font is applied like any other.
    if (!cancelled) {
      applier.apply(typeface);
    }
  }

  // Falls back to the typeface given at construction.
  @Override
  public void onFailed(int reason) {
    Typeface typeface = this.typeface;
    if (!cancelled) {
      applier.apply(typeface);
    }
  }

}
