/*
 * A label that carries a fixed opaque yellow tint, set once at construction.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.graphics.Color;

public class TintedLabel extends LabelBase {
    public final Color tint;

    public TintedLabel(String name) {
        super(name);
        this.tint = new Color(0.9451f, 0.9451f, 0.0f, 1.0f); // Yellow
    }
}
