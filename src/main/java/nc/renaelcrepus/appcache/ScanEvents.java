package nc.renaelcrepus.appcache;

/** Scan events as handed to a ScanResultListener. */
public final class ScanEvents {

    /** Receives scan events. */
    public interface Listener {
    }

    private ScanEvents() {
    }
}
