package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    public final int quality = 100;

    @Override
    public DrawableResource<byte[]> transcode(final DrawableResource<Bitmap> toTranscode, final Options options) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
