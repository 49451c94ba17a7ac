/*
 * Appends one motion entry to a view's entry list, reusing a pooled entry object filled with the
 * given action, coordinates, pointer id, flags and time.
 */
package nc.renaelcrepus.appcache;

public class KeyframeBuilder implements EntryAdder {
  /**
   * y comes before x in the parameter list, so callers must pass them in that order.
   */
  public final void addEntry(BaseMotionView baseMotionView, int action, int y, int x, int pointerId, int flags, long timestamp) {
    BaseMotionView.Entry entry = baseMotionView.entryPool.obtain();
    entry.timestamp = timestamp;
    entry.pointerId = pointerId;
    entry.y = y;
    entry.x = x;
    entry.action = action;
    entry.flags = flags;
    baseMotionView.entries.add(entry);
  }
}
