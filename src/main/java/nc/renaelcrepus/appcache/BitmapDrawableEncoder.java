/*
 * Adapts a Bitmap encoder to BitmapDrawable resources. The encode strategy is forwarded unchanged,
 * and encode takes the drawable's bitmap, wraps it in a BitmapResource tied to the given pool, and
 * lets the bitmap encoder write the file.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

/**
 * 将 {@link BitmapDrawable} 中的位图交给位图编码器写入文件。
 */
public class BitmapDrawableEncoder implements ResourceEncoder {

  public final BitmapPool bitmapPool;
  public final ResourceEncoder<Bitmap> bitmapEncoder;

  public BitmapDrawableEncoder(
      BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    return bitmapEncoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Object data, File file, Options options) {
    // The data must be a Resource whose get() yields a BitmapDrawable, or these casts throw
    // ClassCastException.
    Resource resource = (Resource) data;
    BitmapDrawable drawable = (BitmapDrawable) resource.get();
    Bitmap bitmap = drawable.getBitmap();
    return bitmapEncoder.encode(
        new BitmapResource(bitmap, bitmapPool), file, options
    );
  }
}
