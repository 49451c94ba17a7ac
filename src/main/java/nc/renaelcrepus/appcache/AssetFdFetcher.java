/*
 * Supplies a Glide data fetcher that opens an asset through the AssetManager and hands back its
 * ParcelFileDescriptor; the base AssetPathFetcher calls loadResource to open the asset and close
 * to release it.
 */
package nc.renaelcrepus.appcache;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

public class AssetFdFetcher extends AssetPathFetcher<ParcelFileDescriptor> {
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    public AssetFdFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public ParcelFileDescriptor loadResource(AssetManager assetManager, String assetPath) throws IOException {
        // The AssetFileDescriptor wrapper is not kept; only its ParcelFileDescriptor reaches
        // Glide, and close later releases it.
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }
}
