/*
 * A keyframe of points that copies another keyframe's timing and values and builds a Bezier path
 * between the start and end points using that keyframe's control points.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe<PointF> {
    public final Keyframe<PointF> keyframe;
    public Path path;

    public PathKeyframe(Composition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.startFrame, keyframe.endFrame, keyframe.spline,
                keyframe.pathInterpolator);
        this.keyframe = keyframe;

        createPath();
    }

    public void createPath() {
        // Despite its name, hasControlPoints is true when the start and end points are equal. In
        // that case no new path is built, and path keeps its earlier value, which is null after
        // construction.
        boolean hasControlPoints =
                endValue != null &&
                        startValue != null &&
                        startValue.equals(endValue.x, endValue.y);
        if (startValue != null && endValue != null && !hasControlPoints) {
            path = GraphicsUtils.createBezierPath(startValue, endValue,
                    keyframe.controlPoint1, keyframe.controlPoint2);
        }
    }
}
