/*
 * Receives a storage scan's callbacks and forwards each reported file type to a listener: posted
 * to the dispatcher's main handler when it has one, otherwise called on the reporting thread.
 * Types pass only while neither the dispatcher's ready flag nor the shared scan state's enabled
 * flag is set. An error only runs the given error runnable.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class SpaceScanCallback extends CleanCallback.CleanCallbackStub {
    public final ScanDispatcher cleaner;
    public final BooleanHolder scanState;
    public final ScanDispatcher.Listener dispatcher;
    public final Runnable errorHandler;

    @Override
    public void onFileType(FileTypeInfo fileTypeInfo) {
        Preconditions.requireNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanDispatcher cleaner = this.cleaner;
        // Once either flag is set, later results are dropped rather than delivered.
        if (!cleaner.ready && !this.scanState.enabled) {
            Handler mainHandler = cleaner.mainHandler;
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        SpaceScanCallback.this.dispatcher.onFileInfo(fileTypeInfo);
                    }
                });
            } else {
                this.dispatcher.onFileInfo(fileTypeInfo);
            }
        }
    }

    public SpaceScanCallback(ScanDispatcher cleaner, BooleanHolder scanState, ScanDispatcher.Listener dispatcher, Runnable errorHandler) {
        this.cleaner = cleaner;
        this.scanState = scanState;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onError(CleanError error) {
        this.errorHandler.run();
    }
}
