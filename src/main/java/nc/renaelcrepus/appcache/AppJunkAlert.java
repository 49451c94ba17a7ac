package nc.renaelcrepus.appcache;

/** The junk found is large: offers junk clean. {@link #junkSize} is its size in bytes. */
public final class AppJunkAlert extends ConditionalAlert {

    public long junkSize;

    /** The int is the Kotlin default-arguments mask of the callers; a size defaults to 0. */
    public AppJunkAlert(long junkSize, int defaultsMask) {
        super("app_junk");
        this.junkSize = (defaultsMask & 1) != 0 ? 0L : junkSize;
    }
}
