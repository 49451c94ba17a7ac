package nc.renaelcrepus.appcache;

import android.graphics.PointF;

/**
 * One cubic segment of a shape: its two control points and the vertex it ends at.
 */
public class ShapeCurve {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public ShapeCurve() {
        this(new PointF(), new PointF(), new PointF());
    }

    public ShapeCurve(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
