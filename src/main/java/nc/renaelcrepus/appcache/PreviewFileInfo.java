/*
 * A previewable file's media id, path and the time it was added.
 */
package nc.renaelcrepus.appcache;

public abstract class PreviewFileInfo {
    public abstract long getId();

    public abstract String getPath();

    public abstract long getDateAdded();
}
