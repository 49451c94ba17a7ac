package nc.renaelcrepus.appcache;

import android.util.Log;

import java.util.ArrayList;

/**
 * Usage events of the app's pages: each is written to the log; events logged between {@link #prepare()} and
 * {@link #commit()} go out together.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private static final ArrayList<String> pending = new ArrayList<>();

    private EventLogger() {
    }

    /** Starts gathering the events that follow. */
    public static synchronized void prepare() {
        pending.clear();
    }

    public static synchronized void log(String event) {
        pending.add(event);
    }

    /** Writes the gathered events. */
    public static synchronized void commit() {
        for (String event : pending) {
            Log.d(TAG, event);
        }
        pending.clear();
    }

    public static void flush() {
        commit();
    }

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    /** Logs that the page was shown. */
    public static void logEvent() {
        Log.d(TAG, "shown");
    }

    public static void logNamedEvent(String name) {
        logEvent(name);
    }
}
