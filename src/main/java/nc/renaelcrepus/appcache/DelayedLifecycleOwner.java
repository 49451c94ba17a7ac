/*
 * Acts as one shared LifecycleOwner whose registry is moved by counters of started and resumed
 * items rather than by a single activity. stateChecker reads these public counters and flags and
 * emits ON_PAUSE and then ON_STOP once they fall to zero, so the counts must be updated before it
 * runs.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.os.Handler;

public class DelayedLifecycleOwner implements LifecycleOwner {

    public static final DelayedLifecycleOwner INSTANCE = new DelayedLifecycleOwner();

    public int startedCount = 0;
    public int resumedCount = 0;
    public boolean paused = true;
    public boolean stopped = true;

    public Handler handler;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

     public Runnable stateChecker = new Runnable() {
        @Override
        public void run() {
            // Pause only when nothing is resumed; stop only when nothing is started and already paused
            if (resumedCount == 0) {
                paused = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            // paused has just been set above when resumedCount is zero, so a run with both counts
            // at zero emits ON_PAUSE and then ON_STOP, in that order.
            if (startedCount == 0 && paused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                stopped = true;
            }
        }
    };

    public ActivityLifecycleDispatch.ActivityCallbacks activityCallbacks =
            new ActivityLifecycleDispatch.ActivityCallbacks() {
            };
}
