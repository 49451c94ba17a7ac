package nc.renaelcrepus.appcache;

public final class AnimationEndRunnable implements Runnable {
    public final DangerItemBinder binder;
    public final ViewModel<AbstractRecyclerItem<?>, Unit> callback;

    public AnimationEndRunnable(DangerItemBinder dangerItemBinder, ViewModel<? super AbstractRecyclerItem<?>, Unit> callback) {
        this.binder = dangerItemBinder;
        this.callback = (ViewModel<AbstractRecyclerItem<?>, Unit>) callback;
    }

    @Override
    public final void run() {
        DangerItemBinder dangerItemBinder = this.binder;
        dangerItemBinder.isDangerous = true;
        this.callback.invoke(dangerItemBinder);
    }
}
