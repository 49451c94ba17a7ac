package nc.renaelcrepus.appcache;

/**
 * A set of options given as six texts and an optional extra value.
 */
public abstract class BaseOptions {
    public final String[] values;
    public final Object extra;

    public BaseOptions(String first, String second, String third, String fourth, String fifth, String sixth, Object extra) {
        this.values = new String[]{first, second, third, fourth, fifth, sixth};
        this.extra = extra;
    }
}
