package nc.renaelcrepus.appcache;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide list of accessibility callbacks, each with the handler its calls are to be posted on.
 */
public final class AccessibilityBridge {
    public static final AccessibilityBridge instance = new AccessibilityBridge();

    public final ConcurrentHashMap<AccessibilityEventListener, Handler> callbacks = new ConcurrentHashMap<>();

    public void register(AccessibilityEventListener callback, Handler handler) {
        callbacks.put(callback, handler);
    }
}
