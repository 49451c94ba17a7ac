package nc.renaelcrepus.appcache;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the photo and video scan (MediaLoader) found: the photos and videos of the media store, those of 10 MB or
 * more, the screenshots, and their sizes. The screens read it; deleting (ListCleaner) takes the files out again.
 */
public final class MediaConstants {

    public static final MediaConstants INSTANCE = new MediaConstants();

    /** Hears of the scan: the lists are filled (onUpdated), then the similar photos are grouped (onFinished). */
    public interface MediaCallback {
        void onUpdated();

        void onFinished();
    }

    /** Whether a scan is running. */
    public static final AtomicBoolean scanning = new AtomicBoolean(false);
    /** The scan last started; a screen opened while it runs takes over its callback. */
    public static MediaLoader loader;
    public static final CopyOnWriteArrayList<MediaItem> images = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<MediaItem> videos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<MediaItem> tooLargePhotos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<MediaItem> screenshots = new CopyOnWriteArrayList<>();
    public static long totalSize;
    public static long tooLargeSize;
    public static long screenshotSize;

    private MediaConstants() {
    }

    public final ArrayList<MediaItem> getAllPhotos() {
        return new ArrayList<>(images);
    }

    public final ArrayList<MediaItem> getScreenshots() {
        return new ArrayList<>(screenshots);
    }

    /** The photos by the folder they are in (its path), in the order the folders first come. */
    public final LinkedHashMap<String, List<MediaItem>> getAlbums() {
        LinkedHashMap<String, List<MediaItem>> albums = new LinkedHashMap<>();
        for (MediaItem item : images) {
            String folder = new File(item.path).getParent();
            if (folder == null) {
                continue;
            }
            List<MediaItem> album = albums.get(folder);
            if (album == null) {
                album = new ArrayList<>();
                albums.put(folder, album);
            }
            album.add(item);
        }
        return albums;
    }
}
