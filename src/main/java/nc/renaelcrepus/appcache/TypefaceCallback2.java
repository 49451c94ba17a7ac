package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

/**
 * Callback for the result of loading a {@link Typeface}.
 */
public abstract class TypefaceCallback2 {

    /**
     * Called with the loaded typeface.
     *
     * @param tf the loaded typeface
     * @param isFake flag passed along with the typeface
     */
    public abstract void onFontLoaded(final Typeface tf, boolean isFake);

    /**
     * Called when the typeface could not be loaded.
     *
     * @param reason code describing the failure
     */
    public abstract void onFailed(int reason);
}
