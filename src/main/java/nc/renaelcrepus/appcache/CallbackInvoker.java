package nc.renaelcrepus.appcache;

public final class CallbackInvoker extends LambdaBase implements ValueTransform<RemoteListener, Unit> {
    public final CleanCallback2.CleanCallbackStub callback;

    public CallbackInvoker(CleanCallback2.CleanCallbackStub cleanCallbackStub) {
        super(1);
        this.callback = cleanCallbackStub;
    }

    @Override
    public Unit transform(RemoteListener target) {
        if (target != null) {
            try {
                CleanCallback2.CleanCallbackStub callback = this.callback;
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
