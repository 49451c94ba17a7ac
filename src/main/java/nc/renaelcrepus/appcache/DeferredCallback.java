package nc.renaelcrepus.appcache;

/**
 * Runnable that passes a stored flag to a listener.
 */
public final class DeferredCallback implements Runnable {
  public final AppOpsUsageChecker.AccessListener callback;
  public final boolean value;

  public DeferredCallback(AppOpsUsageChecker.AccessListener callback, boolean value) {
    this.callback = callback;
    this.value = value;
  }

  @Override
  public final void run() {
    callback.onAccessChanged(value);
  }
}
