package nc.renaelcrepus.appcache;

/**
 * State of the CPU cooler. The cooled flag (KEY_BLOCKED) is set when CpuDetailActivity has cooled the CPU, together
 * with the time (KEY_LAST_TIME); CpuBroadcastReceiver puts the flag aside when the screen goes off and restores it
 * when the screen comes back within two minutes. While the flag holds, the cooler opens its result page instead of
 * scanning again. The time of the last scan (cacheTimestamp) lives as long as the scan's result, in memory.
 */
public final class BlockedSettings {
    public static final String STORE_NAME = "cpu_cooler";
    public static final String KEY_BLOCKED = "cooled";
    public static final String KEY_LAST_TIME = "last_cool_time";
    public static final String KEY_RESULT_SHOWN = "result_shown";

    public static long cacheTimestamp;

    private BlockedSettings() {
    }

    public static boolean isBlocked() {
        return ContentObservers.factory.openSingleProcess(STORE_NAME).getBoolean(KEY_BLOCKED, false);
    }

    public static void setBlocked(boolean cooled) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putBoolean(KEY_BLOCKED, cooled);
    }

    public static long getLastTime() {
        return ContentObservers.factory.openSingleProcess(STORE_NAME).getLong(KEY_LAST_TIME, 0L);
    }

    public static void setResultShown(boolean shown) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putBoolean(KEY_RESULT_SHOWN, shown);
    }

    /** When the last scan found the apps that heat the CPU. */
    public static long getCacheTimestamp() {
        return cacheTimestamp;
    }
}
