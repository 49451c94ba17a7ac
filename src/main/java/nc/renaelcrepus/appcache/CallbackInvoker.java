/*
 * Function object that registers its stored clean callback stub on a RemoteListener and returns
 * Unit.
 */
package nc.renaelcrepus.appcache;

public final class CallbackInvoker extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final AppJunkCallback.CleanCallbackStub callback;

    public CallbackInvoker(AppJunkCallback.CleanCallbackStub cleanCallbackStub) {
        super(1);
        this.callback = cleanCallbackStub;
    }

    @Override
    public Unit transform(RemoteListener target) {
        // A null target is skipped. Any exception from binding is swallowed, including the
        // NullPointerException thrown when the stub is null, so the call always returns Unit.
        if (target != null) {
            try {
                AppJunkCallback.CleanCallbackStub callback = this.callback;
                if (callback == null) {
                    throw null;
                }
                target.bindListener(callback);
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
