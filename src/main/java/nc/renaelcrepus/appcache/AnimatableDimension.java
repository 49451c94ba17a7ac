package nc.renaelcrepus.appcache;

import android.graphics.PointF;

/**
 * The transform of a layer, group or repeater as parsed: anchor point, position, scale,
 * rotation, opacity and skew, each animated or absent.
 */
public class AnimatableDimension implements KeyframeFactory {
    public final PointKeyframeProvider anchorPoint;
    public final KeyframeSource<PointF, PointF> position;
    public final ShapeKeyframeAnimation scale;
    public final FloatAnimation rotation;
    public final IntegerKeyframeTrack opacity;
    /** Opacity of the first and of the last copy of a repeater. */
    public final FloatAnimation startOpacity;
    public final FloatAnimation endOpacity;
    public final FloatAnimation skew;
    public final FloatAnimation skewAngle;

    public AnimatableDimension(PointKeyframeProvider anchorPoint, KeyframeSource<PointF, PointF> position,
                               ShapeKeyframeAnimation scale, FloatAnimation rotation, IntegerKeyframeTrack opacity,
                               FloatAnimation startOpacity, FloatAnimation endOpacity, FloatAnimation skew,
                               FloatAnimation skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public RepeaterTransform createAnimation() {
        return new RepeaterTransform(this);
    }

    /**
     * A transform draws nothing itself: the group that holds it applies it.
     */
    @Override
    public Dependable createKeyframe(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }
}
