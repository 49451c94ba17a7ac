package nc.renaelcrepus.appcache;

/**
 * The space clean's own store: the size the last storage scan found and when files were last deleted.
 */
public final class StatsTracker {
    public static final StatsTracker INSTANCE = new StatsTracker();
    public static final String storeName = "space_clean";
    public static final String scannedSizeKey = "scanned_size";
    public static final String lastDeleteTimeKey = "last_delete_time";
    public static final ContentObservers storage = ContentObservers.factory.openSingleProcess(storeName);
}
