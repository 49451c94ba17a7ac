/*
 * Holds the typeface maps, the font provider and the asset manager used to load fonts and images.
 * The constructor takes the asset manager from the context of the drawable callback's view.
 */
package nc.renaelcrepus.appcache;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

public class AssetTypefaceCache {
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap();
    public final Map<String, Typeface> typefaceByName = new HashMap();
    public final AssetManager assets;
    public FontProvider delegate;
    public String imageAssetFolder = "";
    public final MutablePair<String> stringCache = new MutablePair();

    public AssetTypefaceCache(Drawable.Callback callback, FontProvider fontAssetDelegate) {
        this.delegate = fontAssetDelegate;
        AssetManager manager;
        // Only a View callback carries a Context. For any other callback, including null, a
        // warning is logged and assets stays null, so callers must cope with a null manager.
        if (!(callback instanceof View)) {
            Logger.logWarning("LottieDrawable must be inside of a view for images to work.");
            manager = null;
        } else {
            manager = ((View) callback).getContext().getAssets();
        }

        this.assets = manager;
    }
}
