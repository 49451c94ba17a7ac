/*
 * Runs a single clean scan through a bound service and reports found files and completion to a
 * Listener, on the callback Handler when one is given. start builds one finish runnable guarded by
 * a shared BooleanHolder. Completion is therefore reported once, whether it comes from a service
 * error, a failed attach or the 60-second timeout on the main looper. The ScanCallback handed to
 * the service forwards file results until the scan is cancelled or completed.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class CleanScanner {
  public final Handler callbackHandler;
  public final Handler mainHandler;
  public CleanCallback.CleanCallbackStub scanListener;
  public boolean cancelled;

  public CleanScanner(Handler callbackHandler) {
    this.callbackHandler = callbackHandler;
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  public final void start(final Listener listener) {
    // A new scan is refused once cancelled or while scanListener is set; only the finish runnable
    // clears scanListener.
    if (cancelled || scanListener != null) {
      return;
    }
    final BooleanHolder completed = new BooleanHolder();
    completed.enabled = false;
    final Runnable finishRunnable = new Runnable() {
      @Override
      public final void run() {
        // The completed flag lets the finish body run at most once, and clearing mainHandler
        // removes the pending timeout.
        if (!cancelled && !completed.enabled) {
          completed.enabled = true;
          mainHandler.removeCallbacksAndMessages(null);
          scanListener = null;
          if (callbackHandler != null) {
            callbackHandler.post(new Runnable() {
              @Override
              public final void run() {
                listener.onComplete();
              }
            });
          } else {
            listener.onComplete();
          }
        }
      }
    };
    ScanCallback callback = new ScanCallback(this, completed, listener, finishRunnable);
    scanListener = callback;
    BindCallback bindCallback = new BindCallback(finishRunnable, callback);
    Preconditions.checkNotNullParameter(bindCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // If the service listener is already available, the callback attaches right away; otherwise
    // the service is bound and the BindCallback is reached through ResetAction.
    RemoteListener service = CacheAction.listener;
    if (service != null) {
      bindCallback.transform(service);
    } else {
      ResetAction resetAction = new ResetAction(bindCallback);
      Context appContext = BaseApplication.appContext;
      Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intent bindIntent = new Intent(appContext, CleanService.class);
      Context bindContext = BaseApplication.appContext;
      Preconditions.checkNotNullExpressionValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Flag 1 is Context.BIND_AUTO_CREATE.
      bindContext.bindService(bindIntent, new BoundServiceConnection(resetAction), 1);
    }
    // 60000 ms is a 60-second limit: if nothing has finished the scan by then, the finish runnable
    // reports completion anyway.
    mainHandler.postDelayed(new DelayedRunnable(finishRunnable), 60000L);
  }

  public static interface Listener {
    public void onFileFound(FileTypeInfo info);

    public void onComplete();
  }
}
