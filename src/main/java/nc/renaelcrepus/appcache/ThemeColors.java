/*
 * Holds a ShaderBatch in data, created by the constructor; the static initializer and the
 * constructor also construct libGDX Color and Array values.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Color;

public class ThemeColors {

    static {
        Color defaultColor = Color.RED;
        Color highlightColor = Color.GREEN;
        new Color(0.0f, 0.0f, 1.0f, 0.5f);
        new Color(1.0f, 0.64f, 0.0f, 0.5f);
        new Color(0.0f, 1.0f, 0.0f, 0.5f);
    }

    public final ShaderBatch data;

    public ThemeColors() {
        new Array<>(false, 16);
        data = new ShaderBatch();
    }

}
