/*
 * Watches three system broadcasts and turns one kind of event into delayed main-thread callbacks
 * to registered listeners. Class initialization starts a worker HandlerThread and registers one
 * receiver on the application context, and that receiver runs on the worker thread. One action
 * sets screenOn back to true. Two other actions, when screenOn is true and the device is not
 * locked, clear screenOn and call onScreenOff, which posts onScreenIdle to every listener 2.5 s
 * later on the main thread. The static screenOn flag and the listener set are the shared state
 * between the receiver thread and callers.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class ScreenStateMonitor {

    public static final String threadName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();
    /**
     * Read once during class initialization, and the static block calls registerReceiver on it, so
     * it must already be non-null the first time this class is touched.
     */
    public static final Context appContext = BaseApplication.appContext;
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Starts true. The receiver sets it true on one action and false just before calling
     * onScreenOff, which stops repeated events from posting duplicate batches.
     */
    public static boolean screenOn = true;
    /**
     * Being a set, it ignores duplicate registrations. Copy-on-write iteration in onScreenOff
     * works on a snapshot, so adding or removing listeners from another thread at the same time
     * does not throw.
     */
    public static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    public static Handler workerHandler;
    public static Handler mainHandler;

    static {
        // The thread must be started before getLooper, which waits for the looper to be ready and
        // returns null for a thread that was never started.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        if (registered.compareAndSet(false, true)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Passing workerHandler makes onReceive run on the background thread instead of the
            // main thread. The null permission means senders need no permission.
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    ScreenStateMonitor monitor = ScreenStateMonitor.INSTANCE;
                    Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            intent.getAction());
                    String action = intent.getAction();
                    if (action != null) {
                        // Actions are matched by hash code first, then confirmed with equals.
                        int hashCode = action.hashCode();
                        // Three hash values pick three branches. An action whose hash matches none
                        // of them, or whose equals check fails, returns without changing state.
                        if (hashCode != -2128145023) {
                            if (hashCode != -1454123155) {
                                if (hashCode != 823795052
                                        || !action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    return;
                                }
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String brand = Build.BRAND;
                                Preconditions.checkNotNullExpressionValue(brand, "");
                                // Ignores the event when screenOn is already false, so a second
                                // event before the re-arming action posts nothing, and also
                                // ignores it while the device is locked.
                                if (!screenOn || monitor.isDeviceLocked()) {
                                    return;
                                }
                            } else {
                                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    return;
                                }
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String brand = Build.BRAND;
                                Preconditions.checkNotNullExpressionValue(brand, "");
                                if (!screenOn || monitor.isDeviceLocked()) {
                                    return;
                                }
                            }
                            // The flag is cleared before listeners are scheduled, so a repeat
                            // event arriving during onScreenOff is already filtered out.
                            screenOn = false;
                            monitor.onScreenOff();
                        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Re-arms the two branches above so the next matching event notifies
                            // again.
                            screenOn = true;
                        }
                    }
                }
            }, intentFilter, null, workerHandler);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Called on the main thread when posted by onScreenOff, and simply invokes the listener's
     * callback.
     */
    public static final void notifyListener(Listener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        Preconditions.checkNotNullExpressionValue(brand, "");
        listener.onScreenIdle();
    }

    /**
     * Returns false when the keyguard service is unavailable. On API 22 and later it asks whether
     * the device is locked; on earlier versions it asks whether the keyguard is showing.
     */
    public final boolean isDeviceLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyguardManager == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                ? keyguardManager.isDeviceLocked()
                : keyguardManager.isKeyguardLocked();
    }

    public final void onScreenOff() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Drops every pending post on mainHandler, including the delayed notifications of an
        // earlier screen-off, so only the newest batch fires.
        mainHandler.removeCallbacksAndMessages(null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        Preconditions.checkNotNullExpressionValue(brand, "");
        for (Listener listener : listeners) {
            // Each listener gets its own post. For example, with two listeners both onScreenIdle
            // calls run about 2500 ms later unless another onScreenOff clears them first.
            mainHandler.postDelayed(() -> notifyListener(listener), 2500L);
        }
    }

    /**
     * Implemented by code that wants a main-thread callback about 2.5 s after the screen-off
     * handling in onScreenOff.
     */
    public interface Listener {
        void onScreenIdle();
    }
}
