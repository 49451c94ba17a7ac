package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;

public final class BitmapResource extends ResourceBase<Bitmap> {

    public final BitmapPool encoder = new BitmapPoolImpl();
}
