/*
 * Gathers stateless helpers used across the app, most of them reading BaseApplication.appContext,
 * so they work only once that is set. Many methods are plain aliases forwarding to one
 * implementation (dp, getColor, resolveString, applyBoldSpan, listOf, putSource, callProvider), so
 * changing that implementation changes every alias. Besides conversions and lookups it keeps a few
 * static objects set from outside and drives the exit-dialog flow of the scan and result pages,
 * where a per-page Switchable records whether the dialog was already shown.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.PathParser;

import com.oh.app.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The app's small helpers: dp to pixels, colours and strings of the app's resources, spans, collections, the
 * remote-config maps, the source extra of the intents, content-provider calls, event logs and the "leave this
 * page?" dialogs of the scan and result pages.
 */
public final class DensityUtils {

    /**
     * Tag of every log line written here.
     */
    private static final String TAG = "DensityUtils";

    /** The GL backend's objects, set by the animation screen's host when it starts (libGDX's Gdx fields). */
    public static Object host;
    public static Object assetLoader;
    public static Object contentHost;
    public static Object glState;
    public static Object glIds;
    public static Object bufferIdGenerator;
    public static Object key;

    /** The display density, read once by whoever needs it first; -1 until then. */
    public static float density = -1.0F;

    private DensityUtils() {
    }

    // dp to pixels

    private static float scale() {
        // Read lazily on first use; Resources.getSystem gives the device's display metrics, so no
        // context is needed.
        if (density == -1.0F) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dp(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 + 0.5 = 26.75, giving 26. For negative input the cast truncates toward zero, so
        // -10 dp gives -25.
        return (int) (dp * scale() + 0.5F);
    }

    /**
     * Each of these int conversions returns exactly dp(dp).
     */
    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPxInt(float dp) {
        return dp(dp);
    }

    public static int dipToPx(float dp) {
        return dp(dp);
    }

    public static int dipToPxF(float dp) {
        return dp(dp);
    }

    public static int toPx(float dp) {
        return dp(dp);
    }

    /**
     * Unrounded: 10 dp at density 2.625 gives 26.25.
     */
    public static float dpF(float dp) {
        return dp * scale();
    }

    public static float dpToPxFloat(float dp) {
        return dp * scale();
    }

    public static float floatDpToPx(float dp) {
        return dp * scale();
    }

    public static float exchange(float dp) {
        return dp * scale();
    }

    public static float exchangeInt(int dp) {
        return dp * scale();
    }

    // resources of the app

    public static int getColor(int colorRes) {
        // Resolved against the application context, so colours come from the app theme rather than
        // an activity theme.
        return ContextCompat.getColor(BaseApplication.appContext, colorRes);
    }

    public static int getColorCompat(int colorRes) {
        return getColor(colorRes);
    }

    public static int resolveColor(int colorRes) {
        return getColor(colorRes);
    }

    public static String resolveString(int stringRes) {
        // Uses the application context, hence its configuration and locale.
        return BaseApplication.appContext.getString(stringRes);
    }

    public static String getResString(int stringRes) {
        return resolveString(stringRes);
    }

    public static String getStringRes(int stringRes) {
        return resolveString(stringRes);
    }

    // theme attributes

    /** The resolved value of a theme attribute, or null when the theme lacks it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value; a missing attribute gives null
        // rather than an empty TypedValue.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The resource id a theme attribute points at; throws when the theme lacks it, naming the component. */
    public static int resolveAttribute(Context context, int attr, String component) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            // Example message: "MyView requires a value for the pkg:attr/colorPrimary attribute to
            // be set in your app theme."
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set "
                    + "in your app theme.", component, context.getResources().getResourceName(attr)));
        }
        // Returns data, not resourceId; for a colour attribute that is the colour itself, which is
        // how resolveThemeColor uses it.
        return value.data;
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = resolve(context, attr);
        // Only a boolean-typed value counts; an attribute present with any other type still yields
        // the default.
        return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            return defaultColor;
        }
        // A non-zero resourceId means the attribute points at a colour resource, read through
        // ContextCompat; otherwise the inline colour in data is used.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int resolveThemeColor(View view, int attr) {
        // The view's class name only fills the error message when the attribute is missing.
        return resolveAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /** The colour list of a styled attribute: a colour state list resource, else its plain colour. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // A resource reference is tried first through AppCompatResources, which can inflate colour
        // state list resources; a missing value or failed lookup falls back to the array's own
        // colour list.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList resolveColorStateList(Context context, TypedArray attributes, int index) {
        return getColorStateList(context, attributes, index);
    }

    // colours

    /** Lays the overlay colour, its alpha scaled by the ratio, over the background colour. */
    public static int blendColors(int backgroundColor, int overlayColor, float overlayAlpha) {
        // The overlay's alpha is scaled before compositing: an overlay alpha of 200 with ratio 0.5
        // is laid on at alpha 100.
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor);
    }

    /** The colour between two colours at the fraction, each channel in linear light. */
    public static int interpolateColor(float fraction, int startColor, int endColor) {
        // Channels are raised to the power 2.2 to approximate linear light, blended, then raised
        // to 1/2.2; alpha is blended directly.
        float startA = Color.alpha(startColor) / 255.0F;
        float startR = (float) Math.pow(Color.red(startColor) / 255.0F, 2.2);
        float startG = (float) Math.pow(Color.green(startColor) / 255.0F, 2.2);
        float startB = (float) Math.pow(Color.blue(startColor) / 255.0F, 2.2);
        float endA = Color.alpha(endColor) / 255.0F;
        float endR = (float) Math.pow(Color.red(endColor) / 255.0F, 2.2);
        float endG = (float) Math.pow(Color.green(endColor) / 255.0F, 2.2);
        float endB = (float) Math.pow(Color.blue(endColor) / 255.0F, 2.2);
        float a = startA + fraction * (endA - startA);
        // Example: black to white at fraction 0.5 gives 0.5^(1/2.2) = 0.73, so each channel is 186
        // rather than 128.
        float r = (float) Math.pow(startR + fraction * (endR - startR), 1.0 / 2.2);
        float g = (float) Math.pow(startG + fraction * (endG - startG), 1.0 / 2.2);
        float b = (float) Math.pow(startB + fraction * (endB - startB), 1.0 / 2.2);
        return Math.round(a * 255.0F) << 24 | Math.round(r * 255.0F) << 16 | Math.round(g * 255.0F) << 8
                | Math.round(b * 255.0F);
    }

    /** An ABGR colour packed into a float, as vertex colours are handed to GL. */
    public static float packColor(int abgr) {
        // The mask clears the lowest alpha bit, so an alpha of 255 becomes 254; with that bit
        // clear, the float's exponent bits are never all ones, so the result is never NaN.
        return Float.intBitsToFloat(abgr & 0xfeffffff);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
        // A bitmap drawable hands back its own bitmap, shared with the drawable and with the
        // config argument ignored.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables without one, such as plain colours, and
        // createBitmap rejects zero; both are raised to 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Reads SVG path data into the path. */
    public static void parsePathData(String pathData, Path path) {
        // Reset first, so when the parser returns null the path ends empty rather than keeping its
        // old shape.
        path.reset();
        Path parsed = PathParser.createPathFromPathData(pathData);
        if (parsed != null) {
            path.set(parsed);
        }
    }

    public static void parsePath(String pathData, Path path) {
        parsePathData(pathData, path);
    }

    // spans

    /** Sets the text of the range in bold. */
    public static void applyBoldSpan(SpannableString text, int start, int end) {
        // the range is counted in the sentence's words, which are hidden strings (lost here): keep it in the text
        end = Math.min(end, text.length());
        // Both ends are clamped to the text: for length 5, range 3..10 becomes 3..5, and 8..10
        // becomes an empty span at 5.
        text.setSpan(new StyleSpan(Typeface.BOLD), Math.min(start, end), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Sets the range in the colour resource. */
    public static void setColorSpan(SpannableString text, int colorRes, int start, int end) {
        // Not clamped: the range must lie inside the text, or setSpan throws.
        text.setSpan(new ForegroundColorSpan(getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyColorSpan(SpannableString text, int colorRes, int start, int end) {
        setColorSpan(text, colorRes, start, end);
    }

    /** Marks the range (a number in a sentence) in bold. */
    public static void applySpan(SpannableString text, int start, int end) {
        // This and the two methods after it only forward to applyBoldSpan.
        applyBoldSpan(text, start, end);
    }

    public static void styleRange(SpannableString text, int start, int end) {
        applyBoldSpan(text, start, end);
    }

    public static void highlightRange(SpannableString text, int start, int end) {
        applyBoldSpan(text, start, end);
    }

    public static SpannableString buildHighlight(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        applyBoldSpan(spannable, start, Math.min(end, text.length()));
        return spannable;
    }

    // collections

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copied into an ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view.
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return listOf(items);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return listOf(items);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... items) {
        return toArrayList(items);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... items) {
        // LinkedHashSet keeps first-seen order and drops repeats: b, a, b gives [b, a].
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> Set<T> toSet(T... items) {
        return setOf(items);
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> pairsToMap(Map.Entry<K, V>... pairs) {
        // Sized at twice the count to leave room; on a repeated key the later pair wins.
        HashMap<K, V> map = new HashMap<>(pairs.length * 2);
        for (Map.Entry<K, V> pair : pairs) {
            map.put(pair.getKey(), pair.getValue());
        }
        return map;
    }

    /** The size of a collection, or the default for any other iterable. */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        // Lets callers presize from a collection while still accepting any iterable.
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }

    public static <T> void sort(List<T> items, Comparator<? super T> comparator) {
        // Lists of zero or one item are already sorted and are left untouched.
        if (items.size() > 1) {
            Collections.sort(items, comparator);
        }
    }

    public static <T> void sortItems(List<T> items, Comparator<? super T> comparator) {
        sort(items, comparator);
    }

    /** The first n items. */
    public static <T> List<T> firstN(Iterable<T> items, int n) {
        ArrayList<T> result = new ArrayList<>();
        // Returns before touching the iterable, so n of 0 or less never starts iterating.
        if (n <= 0) {
            return result;
        }
        for (T item : items) {
            result.add(item);
            // Stops as soon as n items are taken, leaving the rest unread; fewer than n items
            // returns them all.
            if (result.size() == n) {
                break;
            }
        }
        return result;
    }

    /**
     * Walks the array by index; remove is not overridden, so it keeps Iterator's default.
     */
    public static <T> Iterator<T> iterator(final T[] items) {
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < items.length;
            }

            @Override
            public T next() {
                if (index >= items.length) {
                    // Past the end, the message of the exception is the index reached.
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return items[index++];
            }
        };
    }

    public static <T> int indexOf(T[] items, T item) {
        for (int i = 0; i < items.length; i++) {
            // Null-aware equality; the first match wins.
            if (item == null ? items[i] == null : item.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T> boolean containsState(T[] items, T item) {
        return indexOf(items, item) >= 0;
    }

    /** Compares two values, null before anything. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Comparable a, Comparable b) {
        // Identity first, which also covers both values being null; otherwise null sorts first:
        // (null, 3) gives -1.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    @SuppressWarnings("rawtypes")
    public static int compare(Comparable a, Comparable b) {
        return compareValues(a, b);
    }

    // remote config maps: a value found along a path of keys

    public static Object getValue(Map<String, ?> map, String... path) {
        // Each key steps one level down; a non-map on the way gives null, and an empty path
        // returns the map itself. Example: path "ads", "enabled" reads
        // map.get("ads").get("enabled").
        Object value = map;
        for (String key : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static Object getNestedValue(Map<String, ?> map, String... path) {
        return getValue(map, path);
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... path) {
        Object value = map == null ? null : getValue(map, path);
        // A missing path, a null value or a non-string value all give the default.
        return value instanceof String ? (String) value : defaultValue;
    }

    public static String getStringFromMap(Map<String, ?> map, String defaultValue, String... path) {
        return getString(map, defaultValue, path);
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... path) {
        Object value = map == null ? null : getValue(map, path);
        // Numbers are truncated by intValue (2.9 gives 2); strings must parse as whole numbers, so
        // "12" gives 12 and "1.5" gives the default.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... path) {
        Object value = map == null ? null : getValue(map, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any string counts: "true" in any case gives true, every other string (such as "yes")
            // gives false, not the default.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public static List<?> getList(Map<String, ?> map, List<?> defaultValue, String... path) {
        Object value = map == null ? null : getValue(map, path);
        return value instanceof List ? (List<?>) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, Map<String, ?> defaultValue, String... path) {
        Object value = map == null ? null : getValue(map, path);
        return value instanceof Map ? (Map<String, ?>) value : defaultValue;
    }

    // files and streams

    /** The part of the file's name after its last dot, or "". */
    public static String getExtension(File file) {
        // Takes the text after the last dot of the name alone: "a.tar.gz" gives "gz", ".nomedia"
        // gives "nomedia".
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The MIME subtype of the file by its extension (jpeg, png, mp4...), or its extension when none is known. */
    public static String getMimeType(File file) {
        // Lower-cased before lookup: "IMG.JPG" gives "jpg", looked up as image/jpeg, returned as
        // "jpeg"; an unknown "xyz" is returned as "xyz".
        String extension = getExtension(file).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? extension : type.substring(type.indexOf('/') + 1);
    }

    public static InputStream wrapStream(InputStream in) {
        // A stream already buffered is returned as is, so it is not wrapped twice.
        return in instanceof BufferedInputStream ? in : new BufferedInputStream(in, 8192);
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int read;
        // read returns -1 only at the end, so reads of 0 chars just loop.
        while ((read = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, read);
        }
        return text.toString();
    }

    /** Closes the resource after a use that ended with the failure (null when none), keeping that failure first. */
    public static void closeResponse(Closeable resource, Throwable failure) {
        // A null resource is a no-op.
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            // An earlier failure stays primary with the close failure suppressed on it; with no
            // earlier failure the close failure is wrapped in a RuntimeException.
            if (failure != null) {
                failure.addSuppressed(closeFailure);
            } else {
                throw new RuntimeException(closeFailure);
            }
        }
    }

    // state of the device

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) BaseApplication.appContext.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isMainThread() {
        // A thread without a looper has null here and reads as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isReady() {
        return isMainThread();
    }

    /** The name, version and system of this build, for the logs. */
    public static String debugInfo() {
        Context context = BaseApplication.appContext;
        String version = "";
        try {
            // On failure version stays empty; a null versionName prints as "null".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return context.getPackageName() + " " + version + " (Android " + android.os.Build.VERSION.RELEASE + ", "
                + android.os.Build.MODEL + ")";
    }

    // the source of an intent: the extra that BaseDialogActivity carries from page to page

    public static void putSource(Intent intent, String source) {
        // All five setters write this one extra, so the last call on an intent wins.
        intent.putExtra(BaseDialogActivity.FORWARDED_EXTRA, source);
    }

    public static void addExtraFlag(Intent intent, String source) {
        putSource(intent, source);
    }

    public static void putOrigin(Intent intent, String origin) {
        putSource(intent, origin);
    }

    public static void putLaunchExtra(Intent intent, String source) {
        putSource(intent, source);
    }

    public static void setAction(Intent intent, String source) {
        putSource(intent, source);
    }

    /** The source an intent was started from, or "". */
    public static String getIntentSource(Intent intent) {
        // A null intent and a missing extra both give "", so callers never see null.
        String source = intent == null ? null : intent.getStringExtra(BaseDialogActivity.FORWARDED_EXTRA);
        return source == null ? "" : source;
    }

    public static String describe(Intent intent) {
        return getIntentSource(intent);
    }

    /** Logs the source a page was opened from. */
    public static String handleIntent(Intent intent) {
        String source = getIntentSource(intent);
        Log.d(TAG, "opened from " + source);
        return source;
    }

    // content providers

    /** Calls a method of the content provider at the uri; null when the provider is missing or fails. */
    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        try {
            // Any exception is logged and turned into null, as is a provider's own null result, so
            // callers cannot tell them apart.
            return resolver.call(uri, method, arg, extras);
        } catch (Exception e) {
            Log.w(TAG, "call " + uri + " " + method, e);
            return null;
        }
    }

    public static Bundle deleteUri(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    public static Bundle notifyUriChanged(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    // event logs

    public static void logEvent(String source, String event, String key, String value) {
        // With a null key the value is left out of the line.
        Log.d(TAG, "event " + source + " " + event + (key == null ? "" : " " + key + "=" + value));
    }

    public static void logCount(int count) {
        Log.d(TAG, "count " + count);
    }

    public static void logLockCount(int count) {
        Log.d(TAG, "locked apps " + count);
    }

    public static void reportCount(int count) {
        Log.d(TAG, "selected " + count);
    }

    public static void logScanDuration(long millis) {
        Log.d(TAG, "scan took " + millis + " ms");
    }

    public static void reportDuration(long millis) {
        Log.d(TAG, "took " + millis + " ms");
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "Argument must not be null");
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    // animators

    public static void playTogether(AnimatorSet set, List<Animator> animators) {
        // Only groups the animators; the set still has to be started.
        set.playTogether(animators);
    }

    // the exit dialogs of the scan and result pages (layout dialog_prevent_back); the flag the page keeps is
    // whether it has asked once already: asked again, the page just closes

    /** Back during a scan: the first button and the close icon keep scanning, the second one leaves. */
    public static void showQuitDialog(BaseDialogActivity activity, Switchable asked, HeaderInfo info) {
        // Second back press on the page: the page just closes. Example: first press sets the flag
        // and shows the dialog; the next press finishes.
        if (asked.isEnabled()) {
            activity.finish();
            return;
        }
        asked.setEnabled(true);
        // Scan pages pass no stay action, so the first button only closes the dialog; info's
        // iconUrl and link become the two button labels.
        showPreventBackDialog(activity, info.title, info.subtitle, info.iconUrl, info.link, null);
    }

    /** Back on a result page: the first button goes on (the record's action), the second one leaves. */
    public static void showDialog(BaseDialogActivity activity, Switchable asked, ContentRecord record) {
        if (asked.isEnabled()) {
            activity.finish();
            return;
        }
        asked.setEnabled(true);
        // The record's entries are run by the first button after the dialog closes.
        showPreventBackDialog(activity, record.summary, record.description, record.url, record.label, record.entries);
    }

    /** The page stops: its exit dialog goes. */
    public static void dismissDialog(BaseDialogActivity activity, Switchable asked) {
        activity.dismissDialog();
    }

    public static void showPreventBackDialog(BaseDialogActivity activity, CharSequence title, CharSequence message,
                                             String stayText, String leaveText, Supplier<Unit> onStay) {
        // Inflated without a parent, as the dialog sets it as its own content.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prevent_back, null);
        ((TextView) view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3b)).setText(title);
        ((TextView) view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.h_)).setText(message);
        Button stay = view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.uf);
        Button leave = view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.f_);
        stay.setText(stayText);
        leave.setText(leaveText);
        // The close icon only closes the dialog, keeping the page open.
        view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.gw).setOnClickListener(v -> activity.dismissDialog());
        stay.setOnClickListener(v -> {
            // The dialog goes before the stay action runs.
            activity.dismissDialog();
            if (onStay != null) {
                onStay.get();
            }
        });
        leave.setOnClickListener(v -> {
            // Closing the dialog before finishing keeps it from outliving the page.
            activity.dismissDialog();
            activity.finish();
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        // Shown through the activity, the same owner whose dismissDialog every button calls.
        activity.showDialog(dialog);
    }
}
