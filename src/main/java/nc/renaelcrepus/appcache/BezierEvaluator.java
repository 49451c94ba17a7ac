/*
 * Supplies animated points along a cubic Bezier curve. The animator's start and end values are the
 * curve's ends, and the two points fixed at construction are its control points.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierEvaluator implements TypeEvaluator<PointF> {
    public final PointF startPoint;
    public final PointF endPoint;

    // Cubic Bezier curve from the animated start value to the end value through the two stored points
    @Override
    public PointF evaluate(float f, PointF pointF, PointF pointF2) {
        Preconditions.requireNotNullParameter(pointF, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(pointF2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF startPoint = this.startPoint;
        PointF endPoint = this.endPoint;
        // A fresh PointF is built for every frame, so a caller can keep the returned point without
        // later frames changing it.
        PointF pointF3 = new PointF();
        // f2 is 1 − t, so at t = 0 only the start value counts and at t = 1 only the end value; at
        // t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
        float f2 = 1f - f;
        pointF3.x = (pointF.x * f2 * f2 * f2) + (startPoint.x * 3.0f * f2 * f2 * f) + (endPoint.x * 3.0f * f * f * f2) + (pointF2.x * f * f * f);
        pointF3.y = (pointF.y * f2 * f2 * f2) + (startPoint.y * 3.0f * f2 * f2 * f) + (endPoint.y * 3.0f * f * f * f2) + (pointF2.y * f * f * f);
        return pointF3;
    }

    public BezierEvaluator(PointF startPoint, PointF endPoint) {
        Preconditions.requireNotNullParameter(startPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(endPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }
}
