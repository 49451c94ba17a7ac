/*
 * Maps an animation fraction to a point on the cubic Bezier curve from start to end, shaped by the
 * two stored control points, and returns a new PointF on each call.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** Cubic Bezier interpolation between two points through two control points. */
public final class PointEvaluator implements TypeEvaluator<PointF> {
    public final PointF controlPoint1;
    public final PointF controlPoint2;

    public PointEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float fraction, PointF start, PointF end) {
        // The four Bernstein weights always sum to 1. Fraction 0 gives start and 1 gives end; 0.5
        // gives weights of 0.125, 0.375, 0.375 and 0.125.
        float inverse = 1 - fraction;
        float startWeight = inverse * inverse * inverse;
        float control1Weight = 3 * fraction * inverse * inverse;
        float control2Weight = 3 * fraction * fraction * inverse;
        float endWeight = fraction * fraction * fraction;
        return new PointF(
                start.x * startWeight + controlPoint1.x * control1Weight + controlPoint2.x * control2Weight + end.x * endWeight,
                start.y * startWeight + controlPoint1.y * control1Weight + controlPoint2.y * control2Weight + end.y * endWeight);
    }
}
