/*
 * Base type whose subclasses each add one curve to a PathBuilder from x, y and currentY.
 */
package nc.renaelcrepus.appcache;

public abstract class CurveSegment {
    public abstract void addCurve(PathBuilder pathBuilder, float x, float y, float currentY);
}
