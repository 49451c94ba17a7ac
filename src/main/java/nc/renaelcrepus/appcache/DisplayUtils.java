/*
 * Converts dp to pixels, reads the screen width, and renders any Drawable into a Bitmap. Density
 * and width are read from the application context's display metrics on first use and kept in
 * static fields. After that, later calls return the first value read.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DisplayUtils
{
    public static Float densityCache;
    public static Integer screenWidthCache;
    
    public static float dpToPx(final float dp) {
        if (DisplayUtils.densityCache == null) {
            DisplayUtils.densityCache = BaseApplication.appContext.getResources().getDisplayMetrics().density;
        }
        return DisplayUtils.densityCache * dp;
    }
    
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Opacity -1 is PixelFormat.OPAQUE, so opaque drawables get the two-byte RGB_565 config
        // and anything with transparency gets ARGB_8888.
        final Bitmap.Config bitmapConfig = (drawable.getOpacity() != -1) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // A BitmapDrawable's own bitmap is handed back directly rather than redrawn, so
                // changes to the result also show in the drawable.
                return bitmapDrawable.getBitmap();
            }
        }
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        // Bytes per pixel for the chosen config.
        int n = 4;
        switch (bitmapConfig) {
            case ALPHA_8: {
                n = 1;
                break;
            }
            case RGB_565:
            case ARGB_4444: {
                n = 2;
                break;
            }
        }
        // In debuggable builds the pixel count is capped so the bitmap stays within 1 MiB. For
        // example, 600 by 500 in ARGB_8888 is 300000 pixels against a limit of 1048576 / 4 =
        // 262144, so it throws.
        if (DebugCheck.isDebuggable() && intrinsicWidth * intrinsicHeight > 1048576 / n) {
            throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Drawables with no intrinsic size report -1, so any non-positive dimension falls back to
        // 1 pixel, which createBitmap accepts.
        final Bitmap bitmap = Bitmap.createBitmap((intrinsicWidth <= 0) ? 1 : intrinsicWidth, (intrinsicHeight <= 0) ? 1 : intrinsicHeight, bitmapConfig);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    
    public static int getScreenWidth() {
        if (DisplayUtils.screenWidthCache == null) {
            DisplayUtils.screenWidthCache = BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }
        return (int)DisplayUtils.screenWidthCache;
    }
}
