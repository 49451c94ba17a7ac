package nc.renaelcrepus.appcache;

/**
 * Hears that a row of a file list was checked or unchecked.
 */
public interface ContentUpdateListener {
    void onContentUpdated();
}
