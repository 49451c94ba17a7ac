/*
 * Holds a main-looper handler, a clean-callback listener and a ready flag used for delivering scan
 * results. The nested Listener receives file type info items and a completion signal.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

public final class ScanDispatcher {

    public final Handler mainHandler;
    public final Handler uiHandler;
    public CleanCallback.CleanCallbackStub listener;
    public boolean ready;

    // The handler argument is not used; callbacks always go to the main looper.
    public ScanDispatcher(Handler mainHandler,
                          int defaultsMask) {
        int firstDefault = defaultsMask & 1;
        this.mainHandler = null;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    public interface Listener {

        void onFileInfo(FileTypeInfo fileInfo);

        void onDone();
    }
}
