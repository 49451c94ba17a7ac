/*
 * One-shot completion runnable shared between an AppJunkCleaner and a BooleanHolder guard. On its
 * first run while the cleaner is not destroyed, it sets the guard, drops every pending message on
 * the cleaner's main handler and clears its pending listener. It then delivers onFinished on the
 * cleaner's callback handler if there is one, or inline otherwise.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

public final class CallbackRunnable implements Runnable {

    public final AppJunkCleaner target;
    public final BooleanHolder guard;
    public final AppJunkCleaner.CleanCallback callback;

    public CallbackRunnable( AppJunkCleaner target, BooleanHolder guard, AppJunkCleaner.CleanCallback callback) {
        this.target = target;
        this.guard = guard;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!this.target.destroyed) {
            // The flag is set before onFinished is delivered, so a later run of any runnable
            // sharing this holder does nothing and onFinished fires at most once per holder.
            if (!this.guard.enabled) {
                this.guard.enabled = true;
                // A null token removes every callback and message queued on the main handler, not
                // only those belonging to this runnable.
                this.target.mainHandler.removeCallbacksAndMessages(null);
                this.target.pendingListener = null;
                Handler backgroundHandler = this.target.callbackHandler;
                if (backgroundHandler != null) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            CallbackRunnable.this.callback.onFinished();
                        }
                    });
                } else {
                    this.callback.onFinished();
                }
            }
        }
    }
}
