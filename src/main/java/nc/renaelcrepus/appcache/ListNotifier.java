/*
 * Runnable that reports a list's size to a scan callback as onSizeChanged(0, size); the manager
 * argument is not stored.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class ListNotifier implements Runnable {

    public final JunkScanManager.ScanCallback callback;
    public final List list;

    public ListNotifier(JunkScanManager manager, JunkScanManager.ScanCallback jsc, List liste) {
        this.callback = jsc;
        this.list = liste;
    }

    @Override
    public void run() {
        this.callback.onSizeChanged(0, this.list.size());
    }
}
