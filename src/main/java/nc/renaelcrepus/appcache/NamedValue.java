package nc.renaelcrepus.appcache;

public abstract class NamedValue {
    public final String name;
    public final String value;
    public boolean enabled;

    public NamedValue(String id, String name, String value, boolean enabled, int defaultMask) {
        // Bit 8 of the mask means the enabled flag falls back to false
        boolean isEnabled = (defaultMask & 8) != 0 ? false : enabled;
        this.name = name;
        this.value = value;
        this.enabled = isEnabled;
    }
}
