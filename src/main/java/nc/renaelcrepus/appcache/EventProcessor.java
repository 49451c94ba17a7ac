package nc.renaelcrepus.appcache;

import android.view.accessibility.AccessibilityEvent;

/**
 * Handles an accessibility event once the engine lets it through.
 */
public interface EventProcessor {
    void handle(AccessibilityEvent event);
}
