/*
 * Runs at most one app-junk clean request at a time through the clean service. clean() registers a
 * listener with a service already held by CacheAction, or binds CleanService and registers once
 * connected. A 60-second timeout on the main handler forces completion. The shared finish step
 * runs at most once per request. It clears the timeout and the pending listener, then calls
 * onFinished on the callback handler if one is set, otherwise directly.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

public final class AppJunkCleaner {

    public static final String CACHE_TARGET = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String RESIDUAL_TARGET = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String MODE_WECHAT = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public interface CleanCallback {

        void onJunkFound(AppJunkInfo appJunkInfo);

        void onFinished();
    }

    public static final String MODE_QQ = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String MODE_MM = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public final Handler mainHandler;
    public final Handler callbackHandler;
    /**
     * When true, clean() ignores new requests and the finish step does nothing.
     */
    public boolean destroyed;
    /**
     * Non-null while a request is in flight, so a second clean() call is dropped until the finish
     * step clears it.
     */
    public AppJunkCallback.CleanCallbackStub pendingListener;

    public AppJunkCleaner(Handler handler) {
        this.callbackHandler = handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // The handler is ignored here; callbacks are delivered on the calling thread.
    public AppJunkCleaner(Handler handler, int defaults) {
        this.callbackHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void clean(String packageName, final CleanCallback callback) {
        if (destroyed || callback == null || pendingListener != null) {
            return;
        }
        // Shared by the listener and the finish step, so completion is reported once whether it
        // comes from the service, a failed registration or the timeout.
        final BooleanHolder finished = new BooleanHolder();
        finished.enabled = false;
        final Runnable finishOnce = new Runnable() {
            @Override
            public void run() {
                if (destroyed || finished.enabled) {
                    return;
                }
                finished.enabled = true;
                // Drops the pending 60-second timeout, along with anything else posted to the main
                // handler.
                mainHandler.removeCallbacksAndMessages(null);
                pendingListener = null;
                if (callbackHandler != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                        }
                    });
                } else {
                    // With no callback handler, onFinished runs on whichever thread finished the
                    // request, for example the main thread when the timeout fires.
                    callback.onFinished();
                }
            }
        };
        AppJunkCleanListener listener = new AppJunkCleanListener(this, finished, callback, finishOnce);
        pendingListener = listener;
        ValueTransform<RemoteListener, Unit> serviceCallback =
                new ServiceCallback(finishOnce, packageName, listener);
        // A service that is already connected is used directly, with no bind.
        RemoteListener service = CacheAction.listener;
        if (service != null) {
            serviceCallback.transform(service);
        } else {
            // Bind the clean service and hand it to the callback once connected
            ResetAction action = new ResetAction(serviceCallback);
            Context context = BaseApplication.appContext;
            Intent intent = new Intent(context, CleanService.class);
            BaseApplication.appContext.bindService(intent, new BoundServiceConnection(action),
                    Context.BIND_AUTO_CREATE);
        }

        // After 60000 ms the request finishes anyway, and if it already finished the guard makes
        // this call do nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishOnce.run();
            }
        }, 60000);
    }
}
