/*
 * Relays the junk items that a cleaning scan finds to a result callback, and runs a completion
 * action when the scan reports an error. A found item is dropped once the scanner is marked
 * destroyed or the shared BooleanHolder is enabled. Otherwise the item is posted to the scanner's
 * callback handler, or, when no handler is set, delivered at once on the calling thread.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkScanCallback extends AppJunkCallback.CleanCallbackStub {

    public final Runnable completion;
    public final BooleanHolder holder;
    public final AppJunkCleaner.CleanCallback resultCallback;
    public final AppJunkCleaner scanner;

    public JunkScanCallback(AppJunkCleaner junkScanController, BooleanHolder booleanHolder, AppJunkCleaner.CleanCallback callback, Runnable runnable) {
        this.scanner = junkScanController;
        this.holder = booleanHolder;
        this.resultCallback = callback;
        this.completion = runnable;
    }

    @Override
    public void onJunkFound(final AppJunkInfo junkInfo) {
        Intrinsics.checkNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both flags are read when the item arrives, so setting either one stops later items but
        // not items that are already posted.
        if (!this.scanner.destroyed && !this.holder.enabled) {
            Handler handler = this.scanner.callbackHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        JunkScanCallback.this.resultCallback.onJunkFound(junkInfo);
                    }
                });
            } else {
                this.resultCallback.onJunkFound(junkInfo);
            }
        }
    }

    @Override
    public void onError(CleanError cleanError) {
        // Errors are not passed on to resultCallback; the completion runnable runs at once on the
        // thread that reported the error.
        this.completion.run();
    }
}
