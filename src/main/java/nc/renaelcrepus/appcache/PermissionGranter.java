package nc.renaelcrepus.appcache;

/**
 * Holds the scan callback a client registered with the permission service; CallbackNotifier, RemoteCallRunnable
 * and ServiceCallTask deliver updates to it.
 */
public class PermissionGranter {
    public volatile ScanService callback;
}
