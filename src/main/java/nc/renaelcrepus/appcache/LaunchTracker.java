package nc.renaelcrepus.appcache;

/** Counts the main window's launches from the app's notifications (see MainActivity.handleIntent). */
public final class LaunchTracker {
    public static final LaunchTracker INSTANCE = new LaunchTracker();
}
