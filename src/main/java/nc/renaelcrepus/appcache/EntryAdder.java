package nc.renaelcrepus.appcache;

/**
 * Queues a pointer event on a motion view.
 */
public interface EntryAdder {
    void addEntry(BaseMotionView baseMotionView, int action, int y, int x, int pointerId, int flags, long timestamp);
}
