/*
 * Glide transcoder that turns a decoded Bitmap resource into a byte-array resource by compressing
 * it as JPEG at quality 100, then releases the bitmap resource.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(final Resource<Bitmap> toTranscode, final Options options) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The bitmap is recycled right after compression because only the bytes are kept, and the
        // returned BytesResource wraps the stream's byte array.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
