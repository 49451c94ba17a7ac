/*
 * Glide bitmap transformation that center-crops images to a requested size. Its equality, hash and
 * disk-cache key are fixed for the class, so every instance counts as the same transformation for
 * caching.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransform extends BitmapTransformation {
    /**
     * Written into the disk cache key digest, so cached results are stored under this identifier.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCropTransform;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        // Uses bitmaps from the pool to fill the target i by i2 and crop whatever overflows.
        return TransformationUtils.centerCrop(pool, bitmap, i, i2);
    }
}
