package nc.renaelcrepus.appcache;

/**
 * A corner drawn as a circular arc of the corner's size.
 */
public class RoundedCornerTreatment extends CurveSegment {
    public float size = -1.0f;

    @Override
    public void addCurve(PathBuilder path, float angle, float interpolation, float radius) {
        path.addArc(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        path.arcTo(0.0f, 0.0f, 2 * radius * interpolation, 2 * radius * interpolation, 180.0f, angle);
    }
}
