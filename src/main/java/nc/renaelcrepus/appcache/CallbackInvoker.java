package nc.renaelcrepus.appcache;

public final class CallbackInvoker extends LambdaBase implements ValueTransform<ListenerTarget, Unit> {
    public final CleanCallback2.CleanCallbackStub callback;

    public CallbackInvoker(CleanCallback2.CleanCallbackStub cleanCallbackStub) {
        super(1);
        this.callback = cleanCallbackStub;
    }

    @Override
    public Object transform(Object o) {
        ListenerTarget target = (ListenerTarget)o;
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
