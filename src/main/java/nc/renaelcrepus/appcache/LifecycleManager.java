/*
 * Implements Glide's Lifecycle by holding listeners and pushing start, stop and destroy events to
 * them. New listeners are told the current state at once.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleManager implements Lifecycle {

    /**
     * Backed by a WeakHashMap, so a listener held nowhere else can be collected without
     * removeListener.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public boolean destroyed;
    public boolean started;

    @Override
    public void addListener(LifecycleListener listener) {
        this.listeners.add(listener);
        // Replays the current state immediately; destroyed takes priority over started, and a
        // fresh manager reports stop.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    public void onDestroy() {
        // started is not cleared here, but addListener checks destroyed first, so late listeners
        // still get onDestroy.
        destroyed = true;
        // Iterating a snapshot lets listeners add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }

    public void onStart() {
        started = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void onStop() {
        started = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }
}
