/*
 * Mutable drawing description: fill and closed flags, a stroke colour that starts as opaque
 * orange, and a raw coordinate array.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.graphics.Color;

public class DrawStyle extends ColorBase {

    public DrawStyle(String name) {
        super(name);
    }

    public boolean isFilled;

    public final Color strokeColor = new Color(1f, 0.5f, 0f, 1f);

    public float[] coordinates;

    public boolean isClosed;
}
