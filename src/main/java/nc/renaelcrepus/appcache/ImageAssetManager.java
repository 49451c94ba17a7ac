/*
 * Holds an image folder, a bitmap provider and an id-to-Thumbnail map for a drawable, and stores
 * decoded bitmaps into those thumbnails. The constructor keeps the provider and the supplied map
 * only when the callback is a View. Otherwise it logs a warning and uses a new empty map, with no
 * context. putBitmap writes under a static lock that every instance shares.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
  public static final Object LOCK = new Object();
  public final String imageFolder;
  public BitmapProvider delegate;
  public final Map<String, Thumbnail> assets;
  public final Context context;

  public ImageAssetManager(Drawable.Callback lottieAnimationView, String imageFolder, BitmapProvider bitmapProvider,
      Map<String, Thumbnail> assets) {
    // Adds a trailing slash so file names can be appended directly: "images" becomes "images/". A
    // null or empty folder is kept as it is.
    if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
      imageFolder = imageFolder + '/';
    }

    this.imageFolder = imageFolder;
    if (!(lottieAnimationView instanceof View)) {
      Logger.logWarning("LottieDrawable must be inside of a view for images to work.");
      this.assets = new HashMap<>();
      // delegate also stays null on this path.
      context = null;
    } else {
      context = ((View) lottieAnimationView).getContext();
      this.assets = assets;
      this.delegate = bitmapProvider;
    }
  }

  /**
   * id must already be a key in assets; otherwise get returns null and the assignment throws a
   * NullPointerException. Returns the same bitmap it stored.
   */
  public final Bitmap putBitmap(String id, Bitmap bitmap) {
    synchronized (LOCK) {
      assets.get(id).thumbnail = bitmap;
      return bitmap;
    }
  }
}
