/*
 * Filters accessibility events down to scroll (4096) and window-state-change (32) events and
 * forwards them to the host engine's eventProcessor. When the remote flag reads true, a window
 * change may be held back instead. It is held in a window other than the one last scrolled, while
 * the processor is active and not DISABLED. The event is parked in the engine's shared
 * pendingRunnable and posted to run after 2000 ms. A later scroll in the same window, from a
 * source whose class name is in ScrollTargets.CLASS_NAMES, runs it at once and cancels the timer.
 * host.debugTags carries the id of the last scrolled window between calls.
 */
package nc.renaelcrepus.appcache;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityWatcher implements AccessibilityEventListener {
    /**
     * Engine whose eventProcessor, debugTags and pendingRunnable this watcher reads and writes on
     * every handled event.
     */
    public final AntiVirusEngine host;

    public AccessibilityWatcher(AntiVirusEngine antiVirusEngine) {
        this.host = antiVirusEngine;
    }

    @Override
    public void announce(int i, String str) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void dispatchAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // The source can be null, so the class name is read only after a null check.
        AccessibilityNodeInfo source = accessibilityEvent.getSource();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(AccessibilityEvent.eventTypeToString(accessibilityEvent.getEventType()))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(source != null ? (Object) source.getClassName()
                        : (Object) StringDecoder.decode(new byte[]{}, new byte[]{}))
                .toString();
        // Only scroll (4096) and window state change (32) events are handled
        if (accessibilityEvent.getEventType() != 4096 && accessibilityEvent.getEventType() != 32) {
            return;
        }
        AntiVirusEngine antiVirusEngine = this.host;
        EventProcessor debugTags = antiVirusEngine.eventProcessor;
        // Nothing is forwarded when the engine has no processor or its mode is ENABLED.
        if (debugTags == null || debugTags.mode == EventProcessor.ServiceMode.ENABLED) {
            return;
        }
        boolean enabled = RemoteConfig.getBoolean(true,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // With the flag off, every filtered event goes straight to the processor and none are
        // deferred.
        if (!enabled) {
            antiVirusEngine.eventProcessor.handle(accessibilityEvent);
            return;
        }
        if (accessibilityEvent.getEventType() == 32) {
            EventProcessor debugTags2 = antiVirusEngine.eventProcessor;
            // Example: last scroll was in window 7 and a window change arrives for window 9, so it
            // is parked. A window change for window 7 instead falls through, cancels any pending
            // timer and is handled now.
            if (debugTags2.active && debugTags2.mode != EventProcessor.ServiceMode.DISABLED
                    && antiVirusEngine.debugTags != accessibilityEvent.getWindowId()) {
                // Defer the window change until a matching scroll arrives or the delay runs out
                AntiVirusEngine.DelayedEventRunnable delayedEvent = antiVirusEngine.pendingRunnable;
                // A newly parked event replaces any earlier one, and this path returns without
                // forwarding the event.
                delayedEvent.pendingEvent = accessibilityEvent;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                delayedEvent.pendingEvent.getAction();
                delayedEvent.handler.postDelayed(delayedEvent, 2000L);
                return;
            }
            // A window change that is not deferred drops whatever was parked, so a stale event
            // cannot fire later.
            AntiVirusEngine.DelayedEventRunnable delayedEvent = antiVirusEngine.pendingRunnable;
            delayedEvent.handler.removeCallbacks(delayedEvent);
            delayedEvent.pendingEvent = null;
        } else {
            if (accessibilityEvent.getEventType() != 4096) {
                return;
            }
            // Recorded before matching, so later window changes in this window are not deferred.
            antiVirusEngine.debugTags = accessibilityEvent.getWindowId();
            AntiVirusEngine.DelayedEventRunnable delayedEvent = antiVirusEngine.pendingRunnable;
            // Matching only matters when an event is parked and both events share a window id.
            if (delayedEvent.pendingEvent != null && accessibilityEvent.getWindowId() == delayedEvent.pendingEvent.getWindowId()) {
                AccessibilityNodeInfo scrolledSource = accessibilityEvent.getSource();
                boolean matches = false;
                // A null source or class name counts as no match, leaving the timer to deliver the
                // event.
                if (scrolledSource != null && scrolledSource.getClassName() != null) {
                    for (String className : ScrollTargets.CLASS_NAMES) {
                        if (className.equals(scrolledSource.getClassName())) {
                            matches = true;
                            break;
                        }
                    }
                }
                if (matches) {
                    // Deliver the pending event right away
                    AntiVirusEngine.DelayedEventRunnable pending = antiVirusEngine.pendingRunnable;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    pending.pendingEvent.getAction();
                    // Runs the parked event synchronously. Removing the callback stops the timed
                    // copy from running it again, and clearing the field stops a later scroll from
                    // repeating it.
                    pending.run();
                    pending.handler.removeCallbacks(pending);
                    pending.pendingEvent = null;
                }
            }
        }
        // Reached by every event that was not parked, including the scroll that just released a
        // parked one.
        antiVirusEngine.eventProcessor.handle(accessibilityEvent);
    }
}
