package nc.renaelcrepus.appcache;

import android.view.accessibility.AccessibilityEvent;

/**
 * Handles an accessibility event once the engine lets it through; its mode and whether it is active tell
 * AccessibilityWatcher whether to hand events on or hold a window change back.
 */
public abstract class EventProcessor {
    public ServiceMode mode;
    public boolean active;

    public abstract void handle(AccessibilityEvent event);

    public enum ServiceMode {
        ENABLED,
        DISABLED
    }
}
