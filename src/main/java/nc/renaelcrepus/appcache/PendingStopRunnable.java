package nc.renaelcrepus.appcache;

/**
 * Runs once the app's last tracked screen has stopped for a while: tells the tracker to announce the background
 * state if no screen started again meanwhile.
 */
public final class PendingStopRunnable implements Runnable {

    public final AppForegroundTracker tracker;

    public PendingStopRunnable(AppForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        AppForegroundTracker.notifyBackgroundIfIdle(tracker);
    }
}
