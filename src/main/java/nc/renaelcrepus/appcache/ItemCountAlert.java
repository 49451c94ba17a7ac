package nc.renaelcrepus.appcache;

/** Many apps run in the background: offers phone boost. {@link #count} is the number of them. */
public final class ItemCountAlert extends ConditionalAlert {

    public int count;

    /** The int is the Kotlin default-arguments mask of the callers; a count defaults to 0. */
    public ItemCountAlert(int count, int defaultsMask) {
        super("item_count");
        this.count = (defaultsMask & 1) != 0 ? 0 : count;
    }
}
