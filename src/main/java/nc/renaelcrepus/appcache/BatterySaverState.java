package nc.renaelcrepus.appcache;

/**
 * State of the battery saver kept by BatterySaverBroadcastReceiver: when the screen state last changed
 * (lastTimestamp), whether the saved state still holds (enabledKey: set when the screen comes back within two
 * minutes) and whether it was reset (resetKey).
 */
public final class BatterySaverState {
    public static final String prefsName = "battery_saver";
    public static final String enabledKey = "enabled";
    public static final String resetKey = "reset";
    public static final String lastTimestampKey = "last_timestamp";

    private BatterySaverState() {
    }

    public static long getLastTimestamp() {
        return ContentObservers.factory.openSingleProcess(prefsName).getLong(lastTimestampKey, 0L);
    }

    public static void setLastTimestamp(long timestamp) {
        ContentObservers.factory.openSingleProcess(prefsName).putLong(lastTimestampKey, timestamp);
    }
}
