package nc.renaelcrepus.appcache;

import android.content.res.AssetManager;

/**
 * Stand-in for the files part of libGDX's Android backend (AndroidFiles): where the animation's internal files
 * (the app's assets) and local files (the app's files folder) are.
 */
public final class AssetLoader {

    public final AssetManager assets;
    public final String localPath;

    public AssetLoader(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath.endsWith("/") ? localPath : localPath + "/";
    }
}
