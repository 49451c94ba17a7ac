/*
 * Wraps a decoded Bitmap as a Glide Resource, reporting its memory size and returning it to the
 * supplied BitmapPool when Glide releases it.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapResource implements Resource<Bitmap> {

    public final Bitmap bitmap;
    public final BitmapPool encoder;

    public BitmapResource(Bitmap bitmap, BitmapPool encoder) {
        this.bitmap = bitmap;
        this.encoder = encoder;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // Allocation size can exceed width times height times bytes per pixel when the bitmap is a
        // larger reused allocation.
        return bitmap.getAllocationByteCount();
    }

    // The bitmap goes back to the pool for reuse.
    @Override
    public void recycle() {
        encoder.put(bitmap);
    }
}
