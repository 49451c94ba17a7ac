/*
 * Lets an animator move a PointF along a curve: on each frame, the start, control and end points
 * are blended for the current fraction into a new PointF.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** Quadratic Bezier interpolation between two points through a control point. */
public final class PointBezierEvaluator implements TypeEvaluator {
    /**
     * Shared by every evaluation and held by reference, so changing its coordinates changes the
     * path of later frames.
     */
    public final PointF controlPoint;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        Preconditions.requireNotNullParameter(startPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(endPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF control = this.controlPoint;
        // A new point is built on each call, and the start, end and control points are only read.
        PointF result = new PointF();
        // The weights are (1-t)^2, 2t(1-t) and t^2, which add up to 1. For t = 0.5 they are 0.25,
        // 0.5 and 0.25, so start (0,0), control (10,20) and end (20,0) give (10,10).
        float inverse = 1 - fraction;
        float startWeight = inverse * inverse;
        float controlWeight = 2 * fraction * inverse;
        float partialX = (startPoint.x * startWeight) + (control.x * controlWeight);
        float endWeight = fraction * fraction;
        result.x = partialX + (endPoint.x * endWeight);
        result.y = (startWeight * startPoint.y) + (controlWeight * control.y) + (endWeight * endPoint.y);
        return result;
    }

    public PointBezierEvaluator(PointF controlPoint) {
        Preconditions.requireNotNullParameter(controlPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = controlPoint;
    }
}
