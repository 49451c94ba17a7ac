/*
 * Abstract source that maps a string key to a Typeface, leaving the lookup to subclasses.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

public abstract class FontProvider {
    public abstract Typeface getFont(String str);
}
