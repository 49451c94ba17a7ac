/*
 * Holds a path shape: a start point, an ordered list of curves, and whether the path closes.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData4 {

    public final List<ShapeCurve> curves = new ArrayList<>();
    public PointF startPoint;
    public boolean closed;

    public ShapeData4() {
    }

    public ShapeData4(PointF initialPoint, boolean closed, List<ShapeCurve> keyframes) {
        this.startPoint = initialPoint;
        this.closed = closed;
        // Curves are copied into this object's own list, while startPoint is kept as the same
        // PointF instance.
        curves.addAll(keyframes);
    }

    @Override
    public String toString() {
        // Produces output like ShapeData{numCurves=3closed=true}; startPoint is not included.
        return "ShapeData{" +
                "numCurves=" + curves.size() +
                "closed=" + closed +
                '}';
    }
}
