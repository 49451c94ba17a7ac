package nc.renaelcrepus.appcache;

import com.bumptech.glide.load.Key;
import java.io.File;

public interface DiskCache {
    interface Writer2 {
    }

    interface Reader {
    }

    /**
     * Returns the cached file for the given key.
     */
    File getFile(Key key);

    /**
     * Stores an entry for the given key using the given writer.
     */
    void store(Key key, Writer2 writer);


}
