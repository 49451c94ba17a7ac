package nc.renaelcrepus.appcache;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Collects the outline of one corner or edge of a shape, in the corner's or edge's own
 * coordinates, into a path.
 */
public class PathBuilder {
    public final Path path = new Path();
    public final RectF arcBounds = new RectF();
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float endShadowAngle;

    /**
     * Starts the outline over at the given point; the angles are the directions the outline's
     * shadow starts and ends in.
     */
    public void addArc(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        path.reset();
        path.moveTo(startX, startY);
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;
        this.startShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }

    /**
     * Adds an arc of the oval in the given bounds, from startAngle over sweepAngle degrees.
     */
    public void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        arcBounds.set(left, top, right, bottom);
        path.arcTo(arcBounds, startAngle, sweepAngle, false);
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = (left + right) / 2f + (right - left) / 2f * (float) Math.cos(end);
        endY = (top + bottom) / 2f + (bottom - top) / 2f * (float) Math.sin(end);
    }
}
