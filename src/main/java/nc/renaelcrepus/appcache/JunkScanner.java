/*
 * Holds the setup for a junk scan: a listener that receives errors and found items, a string
 * predicate, the application context, a compiled pattern and a root path. The root path is the
 * external storage directory's path followed by text decoded from a byte array and key.
 * lastScanTime starts at -1 until a time is stored.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.regex.Pattern;

public final class JunkScanner {

    public final ScanListener listener;
    public final StringPredicate cleaner;

    public final Context context;
    public final Pattern pattern;
    public final String rootPath;
    public long lastScanTime;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Receives scan results: onError reports a CleanError, and onJunkFound is called for each
     * AppJunkInfo found.
     */
    public interface ScanListener {

        void onError(CleanError error);

        void onJunkFound(AppJunkInfo junkInfo);

    }

    public JunkScanner(StringPredicate dirScanChecker,  ScanListener scanListener) {
        this.cleaner = dirScanChecker;
        this.listener = scanListener;
        // The application-wide context is used rather than any context supplied by the caller.
        Context appContext = BaseApplication.appContext;
        this.context = appContext;
        this.pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder builder = new StringBuilder();
        File storageDirectory = Environment.getExternalStorageDirectory();
        StringBuilder pathBuilder = builder.append(storageDirectory.getPath());
        byte[] suffixBytes = new byte[]{43};
        byte[] keyBytes = new byte[]{};
        // appendDecodedBytes appends the decoded suffix to the builder that already holds the
        // storage path and returns the combined string.
        this.rootPath = StringBuilders.appendDecodedBytes(suffixBytes, keyBytes, pathBuilder);
        this.lastScanTime = -1L;
    }

}
