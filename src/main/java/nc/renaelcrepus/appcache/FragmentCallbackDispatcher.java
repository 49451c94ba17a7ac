/*
 * Relays fragment lifecycle events from a FragmentManager to registered callbacks, passing each
 * event up the fragment hierarchy first. Every dispatch method reads the manager's parent fragment
 * from native_. If there is one, it hands the same event to the final_ dispatcher of that parent's
 * parent manager with onlyRecursive set to true, and that dispatcher does the same, so the event
 * climbs until it reaches a manager with no parent fragment. Only then does each method walk its
 * own callbacks, where the onlyRecursive flag decides which ones qualify.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentCallbackDispatcher {
    /**
     * Copy-on-write list: each loop walks a snapshot, so callbacks added or removed during a
     * dispatch do not disturb the walk in progress.
     */
    public final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Owner of this dispatcher; its native_ field holds the parent fragment, or null when there is
     * none.
     */
    public final FragmentManager mFragmentManager;

    /**
     * Forwarding happens before the local loop, so ancestor dispatchers see the event ahead of
     * this manager's own callbacks. With two levels of parent fragments, the outermost
     * dispatcher's callbacks are checked first, then the middle one's, then these.
     */
    public void dispatchActivityCreated(BaseFragment baseFragment, Bundle saveInstanceState, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchActivityCreated(baseFragment, saveInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            // With onlyRecursive false every callback qualifies; with true, which every forwarded
            // call passes, only callbacks marked recursive qualify, so at ancestor levels only
            // recursive callbacks are matched.
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * Started, resumed, paused, stopped and the other events without a bundle pass only the
     * fragment and the flag upward.
     */
    public void dispatchStarted(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchStarted(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchResumed(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchResumed(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchPaused(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchPaused(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * Forwards the fragment, its created view and the saved state to the ancestor dispatcher
     * without changing them.
     */
    public void dispatchViewCreated(BaseFragment f, View v, Bundle savedInstanceState, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchViewCreated(f, v, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * Created and pre-created events carry the saved state bundle upward alongside the fragment.
     */
    public void dispatchCreated(BaseFragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchCreated(f, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * Stopped events follow the same parent-first order as started ones.
     */
    public void dispatchStopped(BaseFragment f, boolean onlyRecursive) {
        Context context = this.mFragmentManager.while_.for_;
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchStopped(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchDestroyed(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchDestroyed(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * The bundle given here is the same object handed to every ancestor dispatcher, so all levels
     * see one shared bundle.
     */
    public void dispatchSaveInstanceState(BaseFragment baseFragment, Bundle saveInstanceState, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchSaveInstanceState(baseFragment, saveInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchPreCreated(BaseFragment f, Bundle savedInstanceState, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchPreCreated(f, savedInstanceState, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchAttached(BaseFragment f, boolean onlyRecursive) {
        Context context = this.mFragmentManager.while_.for_;
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchAttached(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchDetached(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchDetached(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchPreAttached(BaseFragment baseFragment, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchPreAttached(baseFragment, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    public void dispatchDestroyView(BaseFragment f, boolean onlyRecursive) {
        BaseFragment parent = this.mFragmentManager.native_;
        if (parent != null) {
            parent.getParentFragmentManager().final_.dispatchDestroyView(f, true);
        }
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) it.next();
            if (!onlyRecursive || callback.recursive) {
                throw null;
            }
        }
    }

    /**
     * The manager is fixed at construction, and the callback list starts empty.
     */
    public FragmentCallbackDispatcher(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    /**
     * Registration entry; recursive makes the callback eligible when onlyRecursive is true, that
     * is, for events forwarded up from the managers of descendant fragments.
     */
    public static final class Callback {
        public boolean recursive;
    }
}
