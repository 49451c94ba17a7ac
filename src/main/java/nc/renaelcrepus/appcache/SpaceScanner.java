/*
 * Holds a scan's result listener and the application context, checking both are non-null while the
 * scanner is built.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class SpaceScanner {
    public static final String STORE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Context context;
    public final CleanListener listener;
    public long lastCleanTime;

    public SpaceScanner(CleanListener listener) {
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        Context appContext = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        // -1 marks that no clean time has been recorded yet.
        this.lastCleanTime = -1L;
    }

    /**
     * The two events a scan reports: an error, and each file type it finds.
     */
    public interface CleanListener {
        void onCleanError(CleanError error);
        void onFileTypeInfo(FileTypeInfo info);
    }
}
