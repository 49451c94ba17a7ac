package nc.renaelcrepus.appcache;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a fetched typeface to a text paint, then hands the result on to the given callback.
 */
public class PaintFontCallback extends TypefaceCallback2 {
    public final TextAppearance textAppearance;
    public final TextPaint textPaint;
    public final TypefaceCallback2 callback;

    public PaintFontCallback(TextAppearance textAppearance, TextPaint textPaint, TypefaceCallback2 callback) {
        this.textAppearance = textAppearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontLoaded(Typeface tf, boolean isFake) {
        textAppearance.applyFontToPaint(textPaint, tf);
        callback.onFontLoaded(tf, isFake);
    }

    @Override
    public void onFailed(int reason) {
        callback.onFailed(reason);
    }
}
