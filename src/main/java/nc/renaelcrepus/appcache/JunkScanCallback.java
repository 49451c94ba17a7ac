package nc.renaelcrepus.appcache;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkScanCallback extends CleanCallback2.CleanCallbackStub {

    public final Runnable completion;
    public final BooleanHolder holder;
    public final JunkScanController.Callback resultCallback;
    public final JunkScanController scanner;

    public JunkScanCallback(JunkScanController junkScanController, BooleanHolder booleanHolder, JunkScanController.Callback callback, Runnable runnable) {
        this.scanner = junkScanController;
        this.holder = booleanHolder;
        this.resultCallback = callback;
        this.completion = runnable;
    }

    @Override
    public void onJunkFound(final AppJunkInfo junkInfo) {
        Intrinsics.checkNotNullParameter(junkInfo, StringObfuscator.decode(new byte[]{}, new byte[]{}));
        if (!this.scanner.running && !this.holder.value) {
            Handler handler = this.scanner.backgroundHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        JunkScanCallback.this.resultCallback.onItemFound(junkInfo);
                    }
                });
            } else {
                this.resultCallback.onItemFound(junkInfo);
            }
        }
    }

    @Override
    public void onError(CleanError cleanError) {
        this.completion.run();
    }
}
