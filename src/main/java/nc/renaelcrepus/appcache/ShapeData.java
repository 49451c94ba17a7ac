/*
 * Holds the parsed stroke settings of a shape layer and turns them into a StrokeContent that draws
 * them for a given drawable and layer. The nested enums map the stored cap and join kinds onto
 * Android Paint values.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Paint;

import java.util.List;

/**
 * A stroke of a shape layer: its color, opacity and width, dash pattern and line ends.
 */
public class ShapeData implements KeyframeFactory {

    public enum LineCapType {
        BUTT,
        ROUND,
        UNKNOWN;

        /**
         * BUTT and ROUND map to the matching Paint caps, and UNKNOWN falls through to SQUARE.
         */
        public Paint.Cap toPaintCap() {
            switch (this) {
                case BUTT:
                    return Paint.Cap.BUTT;
                case ROUND:
                    return Paint.Cap.ROUND;
                default:
                    return Paint.Cap.SQUARE;
            }
        }
    }

    public enum LineJoinType {
        MITER,
        ROUND,
        BEVEL;

        /**
         * MITER has no case of its own and is returned by the default branch.
         */
        public Paint.Join toPaintJoin() {
            switch (this) {
                case BEVEL:
                    return Paint.Join.BEVEL;
                case ROUND:
                    return Paint.Join.ROUND;
                default:
                    return Paint.Join.MITER;
            }
        }
    }

    public final String name;
    public final FloatAnimation dashOffset;
    public final List<FloatAnimation> lineDashPattern;
    public final AnimatableColor color;
    public final IntegerKeyframeTrack opacity;
    public final FloatAnimation width;
    public final LineCapType capType;
    public final LineJoinType joinType;
    public final float miterLimit;
    public final boolean hidden;

    public ShapeData(String name, FloatAnimation dashOffset, List<FloatAnimation> lineDashPattern,
                     AnimatableColor color, IntegerKeyframeTrack opacity, FloatAnimation width,
                     LineCapType capType, LineJoinType joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.dashOffset = dashOffset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    @Override
    public Dependable createKeyframe(LottieDrawable drawable, BaseLayer layer) {
        // A new StrokeContent is made on every call, so each drawable and layer gets its own
        // drawing object from this one model.
        return new StrokeContent(drawable, layer, this);
    }
}
