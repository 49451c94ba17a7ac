package nc.renaelcrepus.appcache;

public interface ScanResultListener {
    void deliver(IdProvider item, ScanEvents.Listener callback, boolean success, CleanOptions options);
}
