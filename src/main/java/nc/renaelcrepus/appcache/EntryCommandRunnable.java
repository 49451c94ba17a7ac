package nc.renaelcrepus.appcache;

import java.util.Map;

public final class EntryCommandRunnable implements Runnable {
    public EntryCommandRunnable(final Map.Entry entry) {
        this.entry = entry;
    }

    public final Map.Entry entry;

    /**
     * The entry's key must be an AccessibilityEventListener, or this throws ClassCastException.
     */
    @Override
    public final void run() {
        ((AccessibilityEventListener) entry.getKey()).clear();
    }
}
