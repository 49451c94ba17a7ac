package nc.renaelcrepus.appcache;

/**
 * Runnable that passes a stored flag to a listener.
 */
public final class DeferredCallback implements Runnable {
  public final AccessMonitor.AccessListener callback;
  public final boolean value;

  public DeferredCallback(AccessMonitor.AccessListener callback, boolean value) {
    this.callback = callback;
    this.value = value;
  }

  @Override
  public final void run() {
    callback.onAccessChanged(value);
  }
}
