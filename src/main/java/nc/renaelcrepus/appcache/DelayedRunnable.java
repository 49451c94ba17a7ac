/*
 * Wraps the scan's finish runnable so it can be posted to a Handler as the scan timeout.
 */
package nc.renaelcrepus.appcache;

public final class DelayedRunnable implements Runnable {
  public final Runnable finishRunnable;

  public DelayedRunnable(Runnable runnable) {
    this.finishRunnable = runnable;
  }

  @Override
  public final void run() {
    this.finishRunnable.run();
  }
}
