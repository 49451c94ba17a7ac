/*
 * Holds one process-wide RemoteListener in a static field shared by all callers.
 */
package nc.renaelcrepus.appcache;

public final class CacheAction {
  public static final CacheAction INSTANCE = new CacheAction();

  public static RemoteListener listener;
}
