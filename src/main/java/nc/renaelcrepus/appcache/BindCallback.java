/*
 * When called with a RemoteListener, attaches the scan callback to it. If attaching throws, the
 * finish runnable runs, so the scan completes at once instead of staying pending.
 */
package nc.renaelcrepus.appcache;

public final class BindCallback extends LambdaBase implements ValueTransform {
  public final Runnable finishRunnable;
  public final ScanCallback callback;

  @Override
  public Object transform(Object arg) {
    RemoteListener listenerTarget = (RemoteListener) arg;
    try {
      listenerTarget.attachListener(this.callback);
    }
    catch (Exception exception) {
      this.finishRunnable.run();
    }
    return Unit.INSTANCE;
  }

  public BindCallback(Runnable finishRunnable, ScanCallback scanListener) {
    super(1);
    this.finishRunnable = finishRunnable;
    this.callback = scanListener;
  }
}
