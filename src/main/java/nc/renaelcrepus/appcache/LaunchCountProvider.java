/*
 * Returns a count kept by AppForegroundTracker, reading it from single-process storage, with 0 as
 * the default, only while the field still holds -1.
 */
package nc.renaelcrepus.appcache;

public class LaunchCountProvider {
  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  public static int getCachedValue() {
    AppForegroundTracker tracker = AppForegroundTracker.getInstance();
    if (tracker.lastCount == -1) {
      tracker.lastCount = ContentObservers.factory.openSingleProcess(AppForegroundTracker.extraName).getInt(AppForegroundTracker.extraValue, 0);
    }
    return tracker.lastCount;
  }

}
