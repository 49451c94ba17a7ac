/*
 * Wraps one fragment operation as a Runnable so it can run later. When run, it casts the stored
 * callback to FragmentManager$d and calls do__2 with the fragment and runner captured at
 * construction.
 */
package nc.renaelcrepus.appcache;

import androidx.fragment.app.FragmentManager$d;

public class FragmentTask implements Runnable {
    public final FragmentCallbacks.Committable callback;
    public final BaseFragment fragment;
    public final TaskRunner state;

    public FragmentTask(FragmentCallbacks.Committable callback, BaseFragment fragment, TaskRunner state) {
        this.callback = callback;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        ((FragmentManager$d) callback).do__2(fragment, state);
    }
}
