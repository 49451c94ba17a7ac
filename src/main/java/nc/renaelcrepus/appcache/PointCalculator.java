/*
 * Adds a line to the point (x, 0) on the given builder.
 */
package nc.renaelcrepus.appcache;

public class PointCalculator {

    public void resetPoint(float x, float y, float curve, PathBuilder point) {
        point.lineTo(x, 0f);
    }
}
