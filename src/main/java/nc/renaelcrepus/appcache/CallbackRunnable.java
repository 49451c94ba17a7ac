package nc.renaelcrepus.appcache;

import android.os.Handler;

public final class CallbackRunnable implements Runnable {

    public final JunkScanController target;
    public final BooleanHolder guard;
    public final JunkScanController.Callback callback;

    public CallbackRunnable( JunkScanController target, BooleanHolder guard, JunkScanController.Callback callback) {
        this.target = target;
        this.guard = guard;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!this.target.running) {
            if (!this.guard.enabled) {
                this.guard.enabled = true;
                this.target.mainHandler.removeCallbacksAndMessages(null);
                this.target.callback = null;
                Handler backgroundHandler = this.target.backgroundHandler;
                if (backgroundHandler != null) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            CallbackRunnable.this.callback.onComplete();
                        }
                    });
                } else {
                    this.callback.onComplete();
                }
            }
        }
    }
}
