/*
 * Client for the clean service: each public operation wraps its remote call in a ValueTransform
 * action. If the shared CacheAction.listener is set, the action runs on it at once; if not, the
 * connector binds CleanService with BIND_AUTO_CREATE and hands the action to a
 * BoundServiceConnection via ResetAction. connect runs one storage scan at a time, keeps its
 * callback in pendingCallback, and arms a 30-second timeout on the main-looper handler that
 * reports onFinished. release marks the connector dead, cancels the timeout and sends the pending
 * callback through CallbackAction, and after release connect does nothing.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

/**
 * 清理服务连接器，封装AIDL绑定逻辑
 */
public final class CleanServiceConnector {

    /**
     * 扫描监听接口
     */
    public interface ScanListener {
        void onStorageInfo(AppStorageInfo info);
        void onFinished();
    }

    /**
     * Handler on which the timeout's onFinished is posted; when it is null, onFinished runs
     * directly on whatever thread runs the timeout runnable.
     */
    public final Handler callbackHandler;
    /**
     * Main-looper handler that only carries the scan timeout; both the timeout and release clear
     * it with removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler;
    /**
     * Callback of the scan in progress; while it is non-null, further connect calls are ignored.
     */
    public ICleanCallback.Stub pendingCallback;
    /**
     * Set only by release; connect and the timeout runnable both check it.
     */
    public boolean released;

    public CleanServiceConnector(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 连接服务并开始扫描
     */
    public void connect(final ScanListener listener) {
        if (released) return;
        if (pendingCallback != null) return;

        // Shared by the scan callback and the timeout runnable; the timeout runs its body only
        // while this is false and then sets it true, so a second run does nothing.
        final BooleanHolder timedOut = new BooleanHolder();
        timedOut.enabled = false;

        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // ReturnAction may run this same runnable synchronously as a fallback, well before
                // the 30-second post fires.
                if (!released && !timedOut.enabled) {
                    timedOut.enabled = true;
                    // When this runs early, it also drops the scheduled timeout, and clearing
                    // pendingCallback lets a new connect start.
                    mainHandler.removeCallbacksAndMessages(null);
                    pendingCallback = null;
                    if (callbackHandler != null) {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished();
                            }
                        });
                    } else {
                        listener.onFinished();
                    }
                }
            }
        };

        // Stored as pendingCallback before any remote call, so that release can find it even while
        // binding is still under way.
        AppStorageScanCallback callback = new AppStorageScanCallback(this, timedOut, listener, timeoutRunnable);
        pendingCallback = callback;

        // ReturnAction hands the callback to the service's releaseListener; if the service is null
        // or the call throws, it runs the timeout runnable, which finishes the scan at once.
        ReturnAction action = new ReturnAction(timeoutRunnable, callback);
        Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteListener service = CacheAction.listener;
        // Reuses the already-bound service when CacheAction.listener is set; otherwise binds first
        // and defers the action until the connection arrives.
        if (service != null) {
            action.transform(service);
        } else {
            // 服务未连接时先绑定，连接后再执行
            ResetAction pending = new ResetAction(action);
            // appContext is filled in by BaseApplication.attachBaseContext, so this path needs the
            // application to be attached.
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(bindContext,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new BoundServiceConnection(pending), Context.BIND_AUTO_CREATE);
        }

        // The timeout is armed even if the fallback already ran; in that case timedOut is already
        // true, so the later run is a no-op.
        mainHandler.postDelayed(new DelayedRunnable(timeoutRunnable), 30000L);
    }

    /**
     * 释放连接
     */
    public void release() {
        // Setting released first makes any queued timeout, and any later connect, do nothing.
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        // pendingCallback is cleared before the remote call; a null value means no scan is
        // outstanding, and then nothing is sent to the service.
        ICleanCallback.Stub callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            // CallbackAction passes the callback to the service's addObserver and ignores
            // failures; binding works the same way as in connect when no service is cached.
            ValueTransform<RemoteListener, Unit> action = new CallbackAction(callback);
            Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteListener service = CacheAction.listener;
            if (service != null) {
                action.transform(service);
            } else {
                ResetAction pending = new ResetAction(action);
                Context context = BaseApplication.appContext;
                Preconditions.requireNotNullExpression(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseApplication.appContext;
                Preconditions.requireNotNullExpression(bindContext,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new BoundServiceConnection(pending), Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Runs SyncAction, which calls clearAll on the service, binding first if needed; errors are
     * only printed.
     */
    public void sync() {
        ValueTransform<RemoteListener, Unit> action = SyncAction.INSTANCE;
        Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteListener service = CacheAction.listener;
        if (service != null) {
            action.transform(service);
        } else {
            ResetAction pending = new ResetAction(action);
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(bindContext,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new BoundServiceConnection(pending), Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Sends filename through PathAction's setName call, binding first if no service is cached;
     * filename must be non-null.
     */
    public void deletePath(String filename) {
        Preconditions.requireNotNullParameter(filename, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueTransform<RemoteListener, Unit> action = new PathAction(filename);
        Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteListener service = CacheAction.listener;
        if (service != null) {
            action.transform(service);
        } else {
            ResetAction pending = new ResetAction(action);
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = BaseApplication.appContext;
            Preconditions.requireNotNullExpression(bindContext,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new BoundServiceConnection(pending), Context.BIND_AUTO_CREATE);
        }
    }
}
