package nc.renaelcrepus.appcache;

public class ColorItem extends ColorBase {
    public IndexedLabel model;
    public final Color2 accentColor = new Color2(0.2275F, 0.2275F, 0.8078F, 1.0F);

    public ColorItem(String name) {
        super(name);
    }
}
