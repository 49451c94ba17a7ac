package nc.renaelcrepus.appcache;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide list of accessibility callbacks, each with the handler its calls are to be posted on.
 */
public final class AccessibilityBridge {
    public static final AccessibilityBridge instance = new AccessibilityBridge();

    public final ConcurrentHashMap<AccessibilityCallback2, Handler> callbacks = new ConcurrentHashMap<>();

    public void register(AccessibilityCallback2 callback, Handler handler) {
        callbacks.put(callback, handler);
    }
}
