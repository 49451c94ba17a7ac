/*
 * Maps animation progress through a cubic Bezier curve from (0,0) to (1,1) whose two inner control
 * points come from the constructor. Each call steps the curve parameter over 4096 steps, stops at
 * the first point whose x reaches the input, and returns that point's y. The step found is kept in
 * cachedIndex, so rising inputs resume the search where the previous call stopped instead of
 * scanning from zero.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    public static final Companion companion = new Companion(null);

    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();
    /**
     * Step index where the last search stopped; reset to 0 when the input falls back or the output
     * snaps to 1.
     */
    public int cachedIndex;
    public float lastInput;

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }

    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this.controlPoint1.set(controlX1, controlY1);
        this.controlPoint2.set(controlX2, controlY2);
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // an input below the last one (a restarted or reversed animation) searches again from the start
        if (input < this.lastInput) {
            this.cachedIndex = 0;
        }
        this.lastInput = input;
        // find the curve parameter whose x reaches the input, resuming from the cached step
        for (int i = this.cachedIndex; i < 4096; i++) {
            // If no step reaches the input, t is left at 4095/4096, the last step tried.
            t = 1.0f * ((float) i) / 4096.0f;
            double d = t;
            double x1 = this.controlPoint1.x;
            double x2 = this.controlPoint2.x;
            double u = 1 - d;
            double dSquared = d * d;
            double uSquared = u * u;
            double three = 3;
            // x(t) with the end points fixed at 0 and 1; with control x values 1/3 and 2/3 this
            // reduces to x = t, so an input of 0.5 stops at step 2048.
            if (dSquared * d * 1.0 + (three * u * dSquared * x2 + (uSquared * three * d * x1 + uSquared * u * 0.0)) >= input) {
                this.cachedIndex = i;
                break;
            }
        }
        double d = t;
        double y1 = this.controlPoint1.y;
        double y2 = this.controlPoint2.y;
        double u = 1 - d;
        double dSquared = d * d;
        double uSquared = u * u;
        double three = 3;
        double y = dSquared * d * 1.0 + (three * u * dSquared * y2 + (uSquared * three * d * y1 + uSquared * u * 0.0));
        // Outputs above 0.999 snap to exactly 1 so the animation ends on its final value.
        if (y > 0.999) {
            this.cachedIndex = 0;
            y = 1.0;
        }
        return (float) y;
    }
}
