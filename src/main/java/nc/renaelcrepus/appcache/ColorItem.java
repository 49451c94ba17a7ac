/*
 * ColorBase entry that holds an IndexedLabel model and a fixed, opaque, mostly blue accent colour.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.graphics.Color;

public class ColorItem extends ColorBase {
    public IndexedLabel model;
    public final Color accentColor = new Color(0.2275F, 0.2275F, 0.8078F, 1.0F);

    public ColorItem(String name) {
        super(name);
    }
}
