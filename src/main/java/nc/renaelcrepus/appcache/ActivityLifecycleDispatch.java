package nc.renaelcrepus.appcache;

/** Dispatch of activity lifecycle callbacks to a process-wide owner (see DelayedLifecycleOwner). */
public final class ActivityLifecycleDispatch {

    /** Told of the activities' lifecycle. */
    public interface ActivityCallbacks {
    }

    private ActivityLifecycleDispatch() {
    }
}
