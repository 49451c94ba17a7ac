package nc.renaelcrepus.appcache;

/** An app was uninstalled and left junk behind: offers junk clean. {@link #junkSize} is its size in bytes. */
public final class UninstallAlert extends AlertEvent {

    public final String packageName;
    public long junkSize;

    /** The int is the Kotlin default-arguments mask of the callers (2: the size defaults to 0). */
    public UninstallAlert(String packageName, long junkSize, int defaultsMask) {
        super("uninstall", "external_alert", "uninstall_last_show_time", "uninstall_show_count", null);
        this.packageName = packageName;
        this.junkSize = (defaultsMask & 2) != 0 ? 0L : junkSize;
    }
}
