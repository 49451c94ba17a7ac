/*
 * Runnable that passes its captured list to FragmentTransitionHelper.processList with the value 4.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public class ListTask implements Runnable {
    public final ArrayList list;

    /**
     * The dispatcher argument is accepted but not kept.
     */
    public ListTask(Dispatcher dispatcher, ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public void run() {
        FragmentTransitionHelper.processList(this.list, 4);
    }
}
