package nc.renaelcrepus.appcache;

public class TintedLabel extends LabelBase {
    public final Color2 tint;

    public TintedLabel(String name) {
        super(name);
        this.tint = new Color2(0.9451f, 0.9451f, 0.0f, 1.0f); // Yellow
    }
}
