package nc.renaelcrepus.appcache;

public interface ScanCallback {
}
