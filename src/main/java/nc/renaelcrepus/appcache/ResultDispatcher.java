package nc.renaelcrepus.appcache;

import androidx.lifecycle.Lifecycle;

public interface ResultDispatcher extends ObserverMarker {
    void handle(IdProvider appProvider, Lifecycle.Event listener);
}
