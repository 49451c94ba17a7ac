/*
 * Holds a shared root locale constant and gets a locale's layout direction from TextUtils.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
    public static final Locale ROOT_LOCALE = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
