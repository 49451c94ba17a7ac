/*
 * Stores two long timestamps under two keys in one SharedPreferences file. The static appContext
 * must be assigned before either setter is called, or the setter fails before touching storage.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimestampPrefs {

    public static Context appContext;
    public static final String PREFS_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FIRST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECOND_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final TimestampPrefs INSTANCE = new TimestampPrefs();

    public final void setSecondTimestamp(long timestamp) {
        Context context = TimestampPrefs.appContext;
        if (context == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If throwUninitialized returns normally, throw null still raises a
            // NullPointerException, so the method never continues with a null context.
            throw null;
        }
        // Mode 0 is MODE_PRIVATE. apply updates the in-memory values at once and writes to disk in
        // the background, so the caller gets no success or failure result.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE, 0).edit();
        editor.putLong(KEY_SECOND_TIME, timestamp);
        editor.apply();
    }

    public final void setFirstTimestamp(long timestamp) {
        Context context = TimestampPrefs.appContext;
        if (context == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE, 0).edit();
        editor.putLong(KEY_FIRST_TIME, timestamp);
        editor.apply();
    }

}
