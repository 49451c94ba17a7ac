/*
 * Receives junk-cleaning callbacks over binder and passes them on to the cleaner's callback. It
 * drops results once the cleaner is destroyed or the shared flag is set. It delivers them on the
 * cleaner's handler when one is set, and hands errors to the finishing runnable.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class AppJunkCleanListener extends AppJunkCallback.CleanCallbackStub {

    public final AppJunkCleaner cleaner;
    public final BooleanHolder state;
    public final AppJunkCleaner.CleanCallback callback;
    public final Runnable finishOnce;

    public AppJunkCleanListener(AppJunkCleaner cleaner, BooleanHolder state,
                         AppJunkCleaner.CleanCallback callback, Runnable finishOnce) {
        super();
        this.cleaner = cleaner;
        this.state = state;
        this.callback = callback;
        this.finishOnce = finishOnce;
    }

    @Override
    public void onJunkFound(final AppJunkInfo info) {
        // After destroy, or once the shared flag is set, late binder callbacks are ignored.
        if (cleaner.destroyed || state.enabled) {
            return;
        }
        if (cleaner.callbackHandler != null) {
            // The call arrives on a binder thread, so it is re-posted to the cleaner's handler
            // thread when one exists.
            cleaner.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onJunkFound(info);
                }
            });
        } else {
            // With no handler the callback runs on the calling binder thread.
            callback.onJunkFound(info);
        }
    }

    @Override
    public void onError(CleanError error) {
        // An error ends the run through the same runnable the cleaner uses to finish.
        finishOnce.run();
    }
}
