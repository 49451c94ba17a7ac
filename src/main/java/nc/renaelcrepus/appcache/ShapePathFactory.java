/*
 * Abstract producer of an Android Path from four float measurements.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;

public abstract class ShapePathFactory {

    /**
     * 创造路径
     */
    public abstract Path createPath(float size, float angle, float spacing, float edge);

}
