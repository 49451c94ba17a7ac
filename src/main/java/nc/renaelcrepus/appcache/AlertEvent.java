package nc.renaelcrepus.appcache;

/**
 * An alert the app raises over other apps (ExternalAlertActivity shows the current one, AutoCleanManager picks it):
 * its type (handed to the main window when the user follows it), the origin its page opens with, and the keys
 * under which ExternalAlertHelper keeps when it was last shown and how often it was shown today.
 */
public abstract class AlertEvent {

    public final String alertType;
    public final String origin;
    public final String lastShowTimeKey;
    public final String showCountKey;
    public boolean shown;

    public AlertEvent(String alertType, String origin, String lastShowTimeKey, String showCountKey, ConstructorMarker marker) {
        this.alertType = alertType;
        this.origin = origin;
        this.lastShowTimeKey = lastShowTimeKey;
        this.showCountKey = showCountKey;
    }

    public final String getAlertType() {
        return alertType;
    }

    /** The name the alert's events are logged under. */
    public final String getEventName() {
        return alertType;
    }

    public final String getOrigin() {
        return origin;
    }

    public final String getLastShowTimeKey() {
        return lastShowTimeKey;
    }

    public final String getShowCountKey() {
        return showCountKey;
    }

    public final void markShown() {
        shown = true;
    }
}
