package nc.renaelcrepus.appcache;

import androidx.lifecycle.Lifecycle;

/**
 * Lifecycle observer that is handed an id provider together with a lifecycle event.
 */
public interface ResultDispatcher extends androidx.lifecycle.LifecycleObserver {
    void handle(IdProvider appProvider, Lifecycle.Event listener);
}
