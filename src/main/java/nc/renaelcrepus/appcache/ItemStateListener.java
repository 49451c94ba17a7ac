package nc.renaelcrepus.appcache;

/**
 * Hears that the selection of a junk list row changed (a row was checked or unchecked).
 */
public interface ItemStateListener {
    void onStateChanged();
}
