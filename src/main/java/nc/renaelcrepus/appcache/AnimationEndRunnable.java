/*
 * Marks the given DangerItemBinder as safe and then passes that same binder to the callback. The
 * flag is set first, so the callback already reads safe as true.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function1;

public final class AnimationEndRunnable implements Runnable {
    public final DangerItemBinder binder;
    public final Function1<AbstractRecyclerItem<?>, Unit> callback;

    public AnimationEndRunnable(DangerItemBinder dangerItemBinder, Function1<? super AbstractRecyclerItem<?>, Unit> callback) {
        this.binder = dangerItemBinder;
        this.callback = (Function1<AbstractRecyclerItem<?>, Unit>) callback;
    }

    @Override
    public final void run() {
        DangerItemBinder dangerItemBinder = this.binder;
        dangerItemBinder.safe = true;
        this.callback.invoke(dangerItemBinder);
    }
}
