/*
 * Runnable that passes its DangerousItem to that item's own onDismiss callback when run.
 */
package nc.renaelcrepus.appcache;

public final class DismissRunnable implements Runnable {
    public final DangerousItem item;

    public DismissRunnable(DangerousItem dangerousItem) {
        item = dangerousItem;
    }

    @Override
    public final void run() {
        item.onDismiss.invoke(item);
    }
}
