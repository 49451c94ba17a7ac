package nc.renaelcrepus.appcache;

/** The battery runs low: offers battery saver. */
public final class LowLevelAlert extends ConditionalAlert {

    public LowLevelAlert() {
        super("low_battery");
    }
}
