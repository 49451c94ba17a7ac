/*
 * Holds four string keys decoded once when the class loads, a singleton INSTANCE and a shared map
 * of string pairs.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;

public final class ScanConstants {
    public static final String SCAN_KEY;
    public static final String SIZE_KEY;
    public static final String PATH_KEY;
    public static final String TYPE_KEY;
    public static final ScanConstants INSTANCE;
    public static final HashMap<String, String> CACHE;

    static {
        SCAN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        SIZE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        PATH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        TYPE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ScanConstants();
        // CACHE starts empty and is shared by all callers for the life of the process.
        CACHE = new HashMap<>();
    }

    public ScanConstants() {
    }
}
