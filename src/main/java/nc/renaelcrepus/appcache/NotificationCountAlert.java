package nc.renaelcrepus.appcache;

/** Many notifications are showing: offers the notification organizer. {@link #count} is the number of them. */
public final class NotificationCountAlert extends ConditionalAlert {

    public int count;

    /** The int is the Kotlin default-arguments mask of the callers; a count defaults to 0. */
    public NotificationCountAlert(int count, int defaultsMask) {
        super("notification_count");
        this.count = (defaultsMask & 1) != 0 ? 0 : count;
    }
}
