/*
 * Runnable that stores a position and text and, when run, casts the value held by its
 * MainThreadRef to IAccessibilityCallback and reports both through onStatusChanged.
 */
package nc.renaelcrepus.appcache;

public final class DeferredCallback2 implements Runnable {
    public final String text;
    public final int position;
    public final MainThreadRef target;

    public DeferredCallback2(MainThreadRef target, int position, String text) {
        this.target = target;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void run() {
        ((IAccessibilityCallback) target.value).onStatusChanged(position, text);
    }
}
