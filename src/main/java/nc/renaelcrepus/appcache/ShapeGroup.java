/*
 * Holds a named list of shape factories and a closed flag. When keyframes are created, it builds a
 * ShapeGroup3 bound to the given drawable, layer and this group.
 */
package nc.renaelcrepus.appcache;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements KeyframeFactory {
    public final String name;
    public final List<KeyframeFactory> shapes;
    public final boolean closed;

    public ShapeGroup(String name, List<KeyframeFactory> shapes, boolean closed) {
        this.name = name;
        this.shapes = shapes;
        this.closed = closed;
    }

    @Override
    public Dependable createKeyframe(LottieDrawable drawable, BaseLayer baseLayer) {
        return new ShapeGroup3(drawable, baseLayer, this);
    }

    @Override
    public String toString() {
        // Prints each shape through Arrays.toString; a null shapes list throws here.
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
