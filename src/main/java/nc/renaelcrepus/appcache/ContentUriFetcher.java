package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens the data behind a content uri through a content resolver, and closes it when done.
 */
public abstract class ContentUriFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public Object data;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Class<?> getDataClass();

    public abstract Object openFile(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void close3(Object data) throws IOException;

    /**
     * Opens the data of the uri; it stays open until {@link #cleanup()}.
     */
    public Object loadData() throws FileNotFoundException {
        data = openFile(uri, contentResolver);
        return data;
    }

    public void cleanup() {
        if (data != null) {
            try {
                close3(data);
            } catch (IOException e) {
                // Ignored: the data is dropped either way.
            }
            data = null;
        }
    }
}
