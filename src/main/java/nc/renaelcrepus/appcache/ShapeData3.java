/*
 * Immutable description of a star or polygon shape: its animated properties, a type and a hidden
 * flag. createKeyframe turns it into a PolystarContent bound to a drawable and layer.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;

public class ShapeData3 implements KeyframeFactory {
    public final String name;
    public final ShapeType type;
    public final FloatAnimation position;
    public final KeyframeSource<PointF, PointF> size;
    public final FloatAnimation rotation;
    public final FloatAnimation opacity;
    public final FloatAnimation outerRadius;
    public final FloatAnimation innerRadius;
    public final FloatAnimation points;
    public final boolean hidden;

    public ShapeData3(String name, ShapeType type, FloatAnimation position,
                      KeyframeSource<PointF, PointF> size, FloatAnimation rotation, FloatAnimation opacity,
                      FloatAnimation outerRadius, FloatAnimation innerRadius, FloatAnimation points,
                      boolean hidden) {
        this.name = name;
        this.type = type;
        this.position = position;
        this.size = size;
        this.rotation = rotation;
        this.opacity = opacity;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
        this.points = points;
        this.hidden = hidden;
    }

    /**
     * Each call builds a new PolystarContent from this description; nothing is cached between
     * calls.
     */
    @Override
    public Dependable createKeyframe(LottieDrawable drawable, BaseLayer layer) {
        return new PolystarContent(drawable, layer, this);
    }

    /**
     * Each type carries an integer value: 1 for STAR and 2 for POLYGON.
     */
    public enum ShapeType {
        STAR(1),
        POLYGON(2);

        public final int value;

        ShapeType(int value) {
            this.value = value;
        }
    }
}
