package nc.renaelcrepus.appcache;

/**
 * An alert that keeps count of the times the user followed it (under {@link #countKey}, counted by
 * ExternalAlertHelper.openAlert) and is done with once the user closes it.
 */
public abstract class ScheduledAlert extends AlertEvent {

    public final String countKey;

    public ScheduledAlert(String alertType, String origin, String lastShowTimeKey, String showCountKey, String countKey) {
        super(alertType, origin, lastShowTimeKey, showCountKey, null);
        this.countKey = countKey;
    }

    public final int getCount() {
        return countKey.length() == 0 ? 0 : ExternalAlertHelper.prefs.getInt(countKey, 0);
    }

    /** The user closed the alert: it is no longer the current one. */
    public final void onClosed() {
        if (AutoCleanManager.currentTask == this) {
            AutoCleanManager.currentTask = null;
        }
    }
}
