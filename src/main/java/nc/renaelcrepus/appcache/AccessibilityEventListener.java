/*
 * Receives accessibility events and messages; AccessibilityBridge keeps each listener with the
 * handler its calls go to.
 */
package nc.renaelcrepus.appcache;

import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityEventListener {

    void announce(int eventType, String message);

    void clear();

    void dispatchAccessibilityEvent(AccessibilityEvent eventAccessibility);

}
