package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class BitmapUtils {
  public static float cachedFloatValue = -1.0F;
  public static int cachedIntValue = -1;

  /**
   * Composites {@code source} over {@code backdrop} and returns the resulting color.
   */
  public static final int blendColors(int backdrop, int source) {
    float backdropAlpha = Color.alpha(backdrop) / 255.0f;
    float srcAlpha = Color.alpha(source) / 255.0f;
    float alpha = (1.0f - srcAlpha) * backdropAlpha + srcAlpha;
    float lastAlpha = (1 - srcAlpha) * backdropAlpha;
    int red = (int) ((Color.red(source) * srcAlpha + Color.red(backdrop) * lastAlpha) / alpha);
    int green = (int) ((Color.green(source) * srcAlpha + Color.green(backdrop) * lastAlpha) / alpha);
    int blue = (int) ((srcAlpha * Color.blue(source) + lastAlpha * Color.blue(backdrop)) / alpha);
    float scaledAlpha = alpha * 255.0f;
    if (Float.isNaN(scaledAlpha)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    }
    return Color.argb(Math.round(scaledAlpha), red, green, blue);
  }

  /**
   * Converts a {@link Drawable} to a {@link Bitmap}.
   *
   * @param drawable The drawable to convert. A {@link BitmapDrawable} with a bitmap returns that bitmap.
   * @param config The configuration of the created bitmap.
   */
  public static final Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
    Preconditions.checkNotNullParameter(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();
    // Refuse oversized bitmaps while the flag is set.
    if (DebugCheck.isDebuggable() && intrinsicWidth * intrinsicHeight > 1587600) {
      throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    int width = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
    int height = intrinsicHeight <= 0 ? 1 : intrinsicHeight;
    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * ### loadBitmap
   *
   * @param context The [Context] helper
   * @param drawableId The [Drawable] resource ID to load into a [Bitmap]
   * @return [Bitmap] loaded from [Drawable], or null if the [Drawable] could not be loaded.
   */
  public static final Bitmap loadBitmap(Context context, int drawableId) {
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    VectorDrawableCompat drawable = null;
    try {
      drawable = VectorDrawableCompat.create(context.getResources(), drawableId, null);
    }
    catch (Exception ignored) {}
    if (drawable == null) {
      return null;
    }
    return BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
  }
}
