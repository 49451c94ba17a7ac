package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;

/**
 * Holds an image's size, file path and name. The bitmap is the only field that is not final, and
 * the constructor leaves it null.
 */
public class Thumbnail {
    public final int height;

    public final String name;

    public final String path;

    public Bitmap thumbnail;

    public final int width;

    public Thumbnail(int width, int height, String filePath, String name, String thumbnailPath) {
        this.width = width;
        this.height = height;
        this.path = filePath;
        this.name = name;
    }
}
