package nc.renaelcrepus.appcache;

/**
 * When the battery saver last optimized (its result page was opened). While that is recent (CacheTimer) the battery
 * saver opens its result page instead of scanning again.
 */
public final class TimeTracker {
    public static final String STORE_NAME = BatterySaverState.prefsName;
    public static final String KEY_LAST_TIME = "last_optimize_time";

    private TimeTracker() {
    }

    public static void record(long time) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putLong(KEY_LAST_TIME, time);
    }

    public static long lastRecordTime() {
        return ContentObservers.factory.openSingleProcess(STORE_NAME).getLong(KEY_LAST_TIME, 0L);
    }
}
