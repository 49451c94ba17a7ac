/*
 * Traces an arc followed by a straight line, both scaled by top × width.
 */
package nc.renaelcrepus.appcache;

public class ArcPathShape extends CurveSegment {
    public float startAngle = -1.0f;

    @Override
    public void addCurve(PathBuilder path, float left, float width,
                         float top) {
        // Because sin(90° − left) equals cos(left), the line ends at distance top × width along
        // angle left. For example, left = 30, top = 2 and width = 5 give (5, 8.66).
        path.addArc(0.0f, top * width, 180.0f, 180.0f - left);
        path.lineTo((float) (Math.sin(Math.toRadians(
                (double) left)) * ((double) top) * ((double) width)), (float) (Math.sin(Math.toRadians(
                (double) (90.0f - left))) * ((double) top) * ((double) width)));
    }
}
