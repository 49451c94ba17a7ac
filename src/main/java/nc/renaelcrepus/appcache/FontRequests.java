package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

/**
 * Outcomes of typeface requests.
 */
public final class FontRequests {

    /**
     * A requested typeface, or the code of the reason it could not be had (0 when it was found).
     */
    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int resultCode;

        public TypefaceResult(Typeface typeface, int resultCode) {
            this.typeface = typeface;
            this.resultCode = resultCode;
        }
    }
}
