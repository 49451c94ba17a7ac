package nc.renaelcrepus.appcache;

/**
 * An alert AutoCleanManager raises when the user comes back to the home screen and its condition holds (enough
 * running apps, low battery, enough junk, many notifications).
 */
public abstract class ConditionalAlert extends ScheduledAlert {

    public ConditionalAlert(String alertType) {
        super(alertType, "external_alert", alertType + "_last_show_time", alertType + "_show_count", alertType + "_open_count");
    }
}
