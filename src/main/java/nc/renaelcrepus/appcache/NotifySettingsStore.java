package nc.renaelcrepus.appcache;

/**
 * The notification settings page's switches: which kinds of reminders the app may post. Each is on until the user
 * turns it off.
 */
public final class NotifySettingsStore {

    public static final String KEY_BOOST_NOTIFY = "boost_notify";
    public static final String KEY_CLEAN_NOTIFY = "clean_notify";
    public static final String KEY_CPU_COOLER_NOTIFY = "cpu_cooler_notify";
    public static final String KEY_BATTERY_STATE_NOTIFY = "battery_state_notify";
    public static final String KEY_SECURITY_NOTIFY = "security_notify";
    public static final String KEY_WEB_PAGE_NOTIFY = "web_page_notify";
    public static final String KEY_CLIPBOARD_NOTIFY = "clipboard_notify";

    public static final ContentObservers store = ContentObservers.factory.openSingleProcess("notify_settings");

    private NotifySettingsStore() {
    }
}
