/*
 * Runnable that calls AppForegroundTracker.notifyBackgroundIfIdle on the tracker it was built
 * with.
 */
package nc.renaelcrepus.appcache;

public class OwnerRunnable implements Runnable {
    public final AppForegroundTracker owner;

    public OwnerRunnable(AppForegroundTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public void run() {
        AppForegroundTracker.notifyBackgroundIfIdle(this.owner);
    }
}
