/*
 * Content-URI fetcher that supplies a ParcelFileDescriptor. It opens the URI read-only through the
 * content resolver and closes the descriptor when the base fetcher releases it.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorUriFetcher extends ContentUriFetcher {
    public ParcelFileDescriptorUriFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override // nc.renaelcrepus.appcache.ContentUriFetcher
    public Class<ParcelFileDescriptor> getDataClass()
    {
        return ParcelFileDescriptor.class;
    }
    
    @Override
    public Object openFile(Uri uri, ContentResolver contentResolver)
        throws FileNotFoundException
    {
        // If the resolver returns null, a FileNotFoundException is thrown with the URI in its
        // message, so callers see one failure type.
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor == null)
        {
            throw new FileNotFoundException(StringBuilders.concatUri("FileDescriptor is null for: ", uri));
        } else
        {
            return descriptor.getParcelFileDescriptor();
        }
    }

    /**
     * Expects obj to be the ParcelFileDescriptor returned by openFile; any other type fails the
     * cast.
     */
    @Override
    public void close3(Object obj)
        throws IOException
    {
        ((ParcelFileDescriptor)obj).close();
    }
}
