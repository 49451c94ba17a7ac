/*
 * Strategy interface that turns a Thumbnail into a Bitmap.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap toBitmap(Thumbnail thumbnail);
}
