package nc.renaelcrepus.appcache;

/**
 * When the phone was last boosted. PhoneBoostEmitActivity writes the time and the app's launch count at the end of
 * a boost; while the boost holds (same run of the app, or within 30 minutes) the home page and the notification
 * open the boost result instead of boosting again.
 */
public final class BoostState {
    public static final String prefsName = "phone_boost";
    public static final String lastBoostTimeKey = "last_boost_time";
    public static final String lastBoostLevelKey = "last_boost_level";

    public static final BoostState INSTANCE = new BoostState();

    private BoostState() {
    }

    /** Whether the last boost still holds. */
    public final boolean isBoosting() {
        ContentObservers prefs = ContentObservers.factory.openSingleProcess(prefsName);
        if (LaunchCountProvider.getCachedValue() == prefs.getInt(lastBoostLevelKey, -1)) {
            return true;
        }
        return System.currentTimeMillis() - prefs.getLong(lastBoostTimeKey, 0L) <= 1800000L;
    }
}
