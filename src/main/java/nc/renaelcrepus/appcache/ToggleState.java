package nc.renaelcrepus.appcache;

/**
 * What the toggle bar notification shows (see BatteryStatusMonitor, ToggleBarNotification): the memory in use and
 * which tools are highlighted because they have something to do.
 */
public final class ToggleState {

    /** Memory in use, in percent. */
    public static int percent;
    /** Until when a percent received by broadcast holds, in wall-clock milliseconds. */
    public static long expireTime;

    public static boolean cpuEnabled;
    public static boolean cleanEnabled;
    public static boolean securityEnabled;
    public static boolean batteryEnabled;
    /** Whether the device is charging. */
    public static boolean charging;

    private ToggleState() {
    }
}
