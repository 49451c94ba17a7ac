/*
 * Service action used by connect: it hands the scan callback to the service's releaseListener. If
 * the service is null or the call throws, it runs the fallback runnable, so the scan still reports
 * completion.
 */
package nc.renaelcrepus.appcache;

public final class ReturnAction extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final Runnable fallback;
    public final AppStorageScanCallback scanCallback;

    public ReturnAction(Runnable fallback, AppStorageScanCallback scanCallback) {
        super(1);
        this.fallback = fallback;
        this.scanCallback = scanCallback;
    }

    @Override
    public Unit transform(RemoteListener scanner) {
        if (scanner != null) {
            try {
                scanner.releaseListener(scanCallback);
                return Unit.INSTANCE;
            } catch (Exception e) {
            }
        }
        // 服务不可用或调用失败时，直接执行回退通知完成
        fallback.run();
        return Unit.INSTANCE;
    }
}
