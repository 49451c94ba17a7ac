/*
 * Runnable that passes its stored list, with the fixed argument 4, to
 * FragmentTransitionHelper.dispatchItems each time it runs.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public class ListRunnable implements Runnable {
    public final ArrayList items;

    public ListRunnable(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        FragmentTransitionHelper.dispatchItems(items, 4);
    }
}
