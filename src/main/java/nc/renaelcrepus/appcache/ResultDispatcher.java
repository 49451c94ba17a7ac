package nc.renaelcrepus.appcache;

public interface ResultDispatcher extends ObserverMarker {
    void handle(IdProvider appProvider, Identifier.Listener listener);
}
