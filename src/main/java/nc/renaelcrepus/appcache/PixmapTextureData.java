/*
 * Texture data backed by a pixmap that is given up front or loaded from the file on prepare. The
 * expected cycle is prepare and then consumePixmap. consumePixmap hands the pixmap over and clears
 * both it and the prepared flag, so a later prepare reloads the pixmap from the file.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;

public class PixmapTextureData implements TextureData {
    public final FileHandle fileHandle;
    public Pixmap pixmap;
    public boolean useMipMaps;
    public Pixmap.Format format;
    public int width = 0;
    public int height = 0;
    public boolean prepared = false;

    public PixmapTextureData(FileHandle file, Pixmap preloadedPixmap, Pixmap.Format format, boolean useMipMaps) {
        this.fileHandle = file;
        this.pixmap = preloadedPixmap;
        this.format = format;
        this.useMipMaps = useMipMaps;

        // The preloaded pixmap must be non-null because its size is read here, and a null format
        // falls back to the pixmap's own format.
        this.width = preloadedPixmap.getWidth();
        this.height = preloadedPixmap.getHeight();
        if (this.format == null) this.format = preloadedPixmap.getFormat();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void prepare() {
        // Calling prepare twice without consuming the pixmap in between throws.
        if (prepared) throw new AppRuntimeException2("Already prepared");
        if (pixmap == null) {
            String name = fileHandle.file().getName();
            int dotIndex = name.lastIndexOf('.');
            // Files ending in ".cim" go through the CIM reader, while any other extension, or
            // none, goes through the general Pixmap constructor.
            String ext = dotIndex == -1 ? "" : name.substring(dotIndex + 1);
            if (ext.equals("cim")) {
                pixmap = PixmapIO.readCIM(fileHandle);
            } else {
                pixmap = new Pixmap(fileHandle);
            }
            this.width = pixmap.getWidth();
            this.height = pixmap.getHeight();
            if (this.format == null) this.format = pixmap.getFormat();
        }
        prepared = true;
    }

    @Override
    public void consumeCustomData(int fallbackTarget) {
        // Only the pixmap path is supported, so a custom upload always throws.
        throw new AppRuntimeException2("This TextureData implementation does not upload data itself");
    }

    @Override
    public boolean isManaged() {
        // Being managed lets the texture be rebuilt from the file after the graphics context is
        // lost.
        return true;
    }

    @Override
    public Pixmap consumePixmap() {
        if (!prepared) throw new AppRuntimeException2("Call prepare() before calling getPixmap()");
        prepared = false;
        Pixmap pixmap = this.pixmap;
        // Clearing the field hands ownership to the caller. Because disposePixmap returns true,
        // the loader disposes the pixmap after upload.
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean disposePixmap() {
        return true;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public boolean useMipMaps() {
        return useMipMaps;
    }

    @Override
    public String toString() {
        return fileHandle.toString();
    }

    @Override
    public TextureData.TextureDataType getType() {
        return TextureData.TextureDataType.Pixmap;
    }
}
