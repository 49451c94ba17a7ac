/*
 * Holds what one junk file scan shares with its progress callback: the listener that receives
 * found files and errors, the app context, a root path under external storage, and the list of
 * paths already reported. The constructor checks the listener and reads the context from
 * BaseApplication, so the application's context must be set before a scanner is built.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class JunkFileScanner {
    public final Context context;
    public final JunkScanListener listener;
    /**
     * Starts at -1 and is not changed anywhere in this class.
     */
    public long scanStartTime;
    public final String rootPath;
    public final List<String> foundPaths;
    public static final String stringKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringKeyFour = StringDecoder.decode(new byte[]{}, new byte[]{});

    public JunkFileScanner(final JunkScanListener junkScanListener) {
        Preconditions.requireNotNullParameter(
                junkScanListener,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        this.listener = junkScanListener;

        Context context1 = BaseApplication.appContext;

        Preconditions.requireNotNullMessage(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context1;

        StringBuilder sb = new StringBuilder();

        File file = Environment.getExternalStorageDirectory();

        Preconditions.requireNotNullMessage(
                file,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        StringBuilder pathBuilder = sb.append(file.getPath());
        // rootPath is the external storage path with a fixed suffix appended to it.
        this.rootPath = StringBuilderHelper.appendDecoded(new byte[]{-30}, new byte[]{}, pathBuilder);

        // Starts empty; JunkFileProgressCallback adds lowercased names here so that repeats are
        // skipped.
        this.foundPaths = new ArrayList<>();
        scanStartTime = -1L;
    }

    public interface JunkScanListener {
        void onJunkFound(AppJunkInfo appJunkInfo);

        void onError(CleanError error);
    }

}
