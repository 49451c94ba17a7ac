package nc.renaelcrepus.appcache;

/**
 * A file the download cleaner found: its kind (1 other, 2 audio, 4 image, 5 video, 6 playlist), path, name, last
 * change and size in bytes. As an PreviewFileInfo it hands back its size as the id, as the list tiles read it.
 */
public final class MediaFile extends PreviewFileInfo {
    public final int type;
    public final String path;
    public final String name;
    public final long lastModified;
    public final long size;

    public MediaFile(int type, String path, String name, long lastModified, long size) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public long getId() {
        return size;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getDateAdded() {
        return lastModified;
    }
}
