package nc.renaelcrepus.appcache;

/**
 * Marks the app's own screens: AppForegroundTracker counts only activities that carry it.
 */
public interface ActivityMarker {
}
