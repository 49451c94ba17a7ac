package nc.renaelcrepus.appcache;

public final class SlideOutEndAction implements Runnable {
    public final ValueTransform<AbstractRecyclerItem<?>, Unit> callback;
    public final DangerousItemDelegate delegate;

    @Override
    public final void run() {
        BlackListStore store = BlackListStore.instance;
        store.setPermissionRequested(true);
        this.callback.transform(this.delegate);
        this.delegate.slideDone = true;
    }

    public SlideOutEndAction(ValueTransform<? super AbstractRecyclerItem<?>, Unit> callback, DangerousItemDelegate delegate) {
        this.callback = (ValueTransform)callback;
        this.delegate = delegate;
    }
}
