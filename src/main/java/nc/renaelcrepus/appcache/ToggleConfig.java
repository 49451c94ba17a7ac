package nc.renaelcrepus.appcache;

/**
 * Whether the notification toggle bar is on: the settings page's switch writes it, BatteryStatusMonitor shows or
 * hides the toggle bar by it. On until the user turns it off.
 */
public final class ToggleConfig {

    public static final ToggleConfig INSTANCE = new ToggleConfig();

    public static final String STORE_NAME = "toggle_config";
    public static final String KEY_NOTIFY_ENABLED = "notify_enabled";

    public final boolean isEnabled() {
        return ContentObservers.factory.openSingleProcess(STORE_NAME).getBoolean(KEY_NOTIFY_ENABLED, true);
    }
}
