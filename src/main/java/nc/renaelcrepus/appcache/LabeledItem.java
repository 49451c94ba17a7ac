package nc.renaelcrepus.appcache;

/**
 * An item known by its title.
 */
public class LabeledItem {
    public final String title;

    public LabeledItem(String title) {
        this.title = title;
    }
}
