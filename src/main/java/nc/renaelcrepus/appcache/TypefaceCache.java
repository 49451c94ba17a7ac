/*
 * Loads typefaces from the app's assets by path and keeps each successful load in a static map for
 * later calls.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {
    public static final Map<String, Typeface> cache = new HashMap<>();
    public static final TypefaceCache INSTANCE = null;

    public static final Typeface loadTypeface(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path returns null without touching the cache or the assets.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Typeface typeface = cache.get(str);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(BaseApplication.appContext.getAssets(), str);
                // A failed load is never cached, so the next call with the same path tries the
                // asset again.
                if (typeface != null) {
                    cache.put(str, typeface);
                }
            } catch (Exception e) {
                // In a debuggable build a load failure becomes a RuntimeException. In other builds
                // the error is swallowed and null is returned.
                if (DebugCheck.isDebuggable()) {
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
        }
        return typeface;
    }
}
