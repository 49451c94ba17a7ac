/*
 * Finishes a permission row: marks the permission as requested in BlackListStore, hands the
 * delegate to the callback, then sets slideDone, so the callback still sees slideDone false.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function1;

public final class SlideOutEndAction implements Runnable {
    public final Function1<AbstractRecyclerItem<?>, Unit> callback;
    public final DangerousItemDelegate delegate;

    @Override
    public final void run() {
        BlackListStore store = BlackListStore.INSTANCE;
        store.setPermissionRequested(true);
        this.callback.invoke(this.delegate);
        this.delegate.slideDone = true;
    }

    public SlideOutEndAction(Function1<? super AbstractRecyclerItem<?>, Unit> callback, DangerousItemDelegate delegate) {
        this.callback = (Function1) callback;
        this.delegate = delegate;
    }
}
