package nc.renaelcrepus.appcache;

public interface ResultDispatcher extends BaseDispatcher {
    void handle(IdProvider appProvider, ListenerHost.Listener listener);
}
