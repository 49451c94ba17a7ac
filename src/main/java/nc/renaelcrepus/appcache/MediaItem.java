package nc.renaelcrepus.appcache;

/**
 * A photo or video of the device's media store, as the photo/video clean screens list it: its file, size and date,
 * and the perceptual hashes of its red, green and blue channels (PerceptualHash; -1 until worked out) by which
 * ImageSimilarity finds similar photos.
 */
public final class MediaItem extends PreviewFileInfo {
    /** Position in the media store query it came from. */
    public int index;
    public String path = "";
    public long size;
    public long timestamp;
    public boolean isVideo;
    public long hash0 = -1L;
    public long hash1 = -1L;
    public long hash2 = -1L;

    public final void setPath(String path) {
        Preconditions.requireNotNullParameter(path, "path");
        this.path = path;
    }

    /** The size, as PreviewFileInfo names it (see RecycleBinEntry). */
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
        return timestamp;
    }

    /** Whether the hashes could not be worked out (the picture did not load), so it compares with nothing. */
    public final boolean isInvalid() {
        return hash0 == -1L || hash1 == -1L || hash2 == -1L;
    }
}
