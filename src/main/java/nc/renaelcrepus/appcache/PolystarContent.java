/*
 * Builds and caches the outline of a star or polygon shape from its animated values. The
 * constructor takes one animation per property from the shape data, then registers each non-null
 * one with the layer and listens to it. Any change clears isPathValid and invalidates the
 * drawable. The next getPath() then rebuilds the outline around the origin, shifts it to the
 * animated position, closes it and passes it to the trim contents gathered by
 * resolveDependencies(). The inner radius and inner roundedness exist only for stars.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * The path of a star or a regular polygon, with optionally rounded points.
 */
public class PolystarContent implements Content, AnimatableValue.Listener {
    /** Control point length, relative to the radius and roundedness, of a star's points. */
    public static final float STAR_ROUNDING = 0.47829f;
    /** The same for a polygon's corners. */
    public static final float POLYGON_ROUNDING = 0.25f;

    /**
     * Reused across rebuilds: getPath() resets it rather than allocating a new one.
     */
    public final Path path = new Path();
    public final String name;
    public final LottieDrawable lottieDrawable;
    public final ShapeData3.ShapeType type;
    public final boolean hidden;
    public final AnimatableValue<?, Float> pointsAnimation;
    public final AnimatableValue<?, PointF> positionAnimation;
    public final AnimatableValue<?, Float> rotationAnimation;
    public final AnimatableValue<?, Float> innerRadiusAnimation;
    public final AnimatableValue<?, Float> outerRadiusAnimation;
    public final AnimatableValue<?, Float> innerRoundednessAnimation;
    public final AnimatableValue<?, Float> outerRoundednessAnimation;
    public ShapeGroup2 trimPaths = new ShapeGroup2();
    /**
     * False before the first build and after any listened value changes; while it is true,
     * getPath() returns path untouched.
     */
    public boolean isPathValid;

    public PolystarContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeData3 polystar) {
        this.lottieDrawable = lottieDrawable;
        this.name = polystar.name;
        this.type = polystar.type;
        this.hidden = polystar.hidden;
        pointsAnimation = polystar.position.createAnimation();
        positionAnimation = polystar.size.getAnimation();
        rotationAnimation = polystar.rotation.createAnimation();
        outerRadiusAnimation = polystar.outerRadius.createAnimation();
        outerRoundednessAnimation = polystar.points.createAnimation();
        // Polygons use a single radius and roundedness, so their inner animations stay null and
        // are neither registered nor listened to.
        if (type == ShapeData3.ShapeType.STAR) {
            innerRadiusAnimation = polystar.opacity.createAnimation();
            innerRoundednessAnimation = polystar.innerRadius.createAnimation();
        } else {
            innerRadiusAnimation = null;
            innerRoundednessAnimation = null;
        }

        // Null entries are skipped below, so a polygon registers at most five animations and a
        // star at most seven.
        AnimatableValue<?, ?>[] animations = {pointsAnimation, positionAnimation, rotationAnimation,
                outerRadiusAnimation, outerRoundednessAnimation, innerRadiusAnimation, innerRoundednessAnimation};
        for (AnimatableValue<?, ?> animation : animations) {
            if (animation != null) {
                layer.addAnimation(animation);
                animation.listeners.add(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveDependencies(List<Dependable> contentsBefore, List<Dependable> contentsAfter) {
        // Only earlier contents that are an AnimationGroup of type SIMULTANEOUSLY are collected,
        // and this object adds itself as a listener of each one.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Dependable content = contentsBefore.get(i);
            if (content instanceof AnimationGroup
                    && ((AnimationGroup) content).type == AnimationGroupSpec.Type.SIMULTANEOUSLY) {
                AnimationGroup trimPath = (AnimationGroup) content;
                trimPaths.contents.add(trimPath);
                trimPath.listeners.add(this);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        // A hidden shape caches an empty path, so it draws nothing until a value changes.
        if (hidden) {
            isPathValid = true;
            return path;
        }
        if (type == ShapeData3.ShapeType.STAR) {
            createStarPath();
        } else {
            createPolygonPath();
        }
        path.close();
        trimPaths.fillPath(path);
        isPathValid = true;
        return path;
    }

    public final void createStarPath() {
        float points = pointsAnimation.getCurrentValue();
        double currentAngle = rotationAnimation == null ? 0f : rotationAnimation.getCurrentValue();
        // Start at +y instead of +x.
        currentAngle = Math.toRadians(currentAngle - 90);
        // For example, with 5 points anglePerPoint is 72°, and consecutive outer tips and inner
        // notches are 36° apart.
        float anglePerPoint = (float) (2 * Math.PI / points);
        float halfAnglePerPoint = anglePerPoint / 2.0f;
        // The fractional part of the point count; 5.5 points gives 0.5, which is drawn as a sixth,
        // smaller point.
        float partialPointAmount = points - (int) points;
        if (partialPointAmount != 0) {
            // Turns the start by half a step times the missing fraction. For 5.5 points the half
            // step is about 32.7°, so the turn is about 16.4°.
            currentAngle += halfAnglePerPoint * (1f - partialPointAmount);
        }

        float outerRadius = outerRadiusAnimation.getCurrentValue();
        float innerRadius = innerRadiusAnimation.getCurrentValue();
        // Roundedness arrives as a percentage, so 50 becomes 0.5.
        float innerRoundedness = innerRoundednessAnimation == null ? 0f
                : innerRoundednessAnimation.getCurrentValue() / 100f;
        float outerRoundedness = outerRoundednessAnimation == null ? 0f
                : outerRoundednessAnimation.getCurrentValue() / 100f;

        float x;
        float y;
        float partialPointRadius = 0;
        if (partialPointAmount != 0) {
            // The partial point's tip sits between the two radii in proportion to the fraction:
            // inner 50, outer 100 and a fraction of 0.5 give 75.
            partialPointRadius = innerRadius + partialPointAmount * (outerRadius - innerRadius);
            x = (float) (partialPointRadius * Math.cos(currentAngle));
            y = (float) (partialPointRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += anglePerPoint * partialPointAmount / 2f;
        } else {
            x = (float) (outerRadius * Math.cos(currentAngle));
            y = (float) (outerRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += halfAnglePerPoint;
        }

        // Alternates between the outer radius (a point) and the inner radius (a notch).
        boolean longSegment = false;
        // There are two segments per point, with a partial point rounded up: 5 points give 10
        // segments and 5.5 give 12. For 5 points the last segment lands at -90° plus ten half
        // steps, a full turn, back on the start.
        double numPoints = Math.ceil(points) * 2;
        for (int i = 0; i < numPoints; i++) {
            // The first segment goes to the inner radius because longSegment starts false.
            float radius = longSegment ? outerRadius : innerRadius;
            float dTheta = halfAnglePerPoint;
            // The next-to-last step shrinks to half the partial point's angle. The last segment
            // then ends at partialPointRadius, back on the partial starting point.
            if (partialPointRadius != 0 && i == numPoints - 2) {
                dTheta = anglePerPoint * partialPointAmount / 2f;
            }
            if (partialPointRadius != 0 && i == numPoints - 1) {
                radius = partialPointRadius;
            }
            float previousX = x;
            float previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));

            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                // Each control handle points perpendicular to its vertex's radial line, which
                // makes the curve tangent there.
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp2Radius = longSegment ? outerRadius : innerRadius;

                // Handle length is radius times roundedness times STAR_ROUNDING; an outer radius
                // of 100 at 0.5 roundedness gives about 23.9.
                float cp1x = cp1Radius * cp1Roundedness * STAR_ROUNDING * (float) Math.cos(cp1Theta);
                float cp1y = cp1Radius * cp1Roundedness * STAR_ROUNDING * (float) Math.sin(cp1Theta);
                float cp2x = cp2Radius * cp2Roundedness * STAR_ROUNDING * (float) Math.cos(cp2Theta);
                float cp2y = cp2Radius * cp2Roundedness * STAR_ROUNDING * (float) Math.sin(cp2Theta);
                // On the first and last segments, the partial point's handles shrink by the same
                // fraction as its angle.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPoints - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }
            currentAngle += dTheta;
            longSegment = !longSegment;
        }

        // The star is built around the origin and moved to the animated position only at the end.
        PointF position = positionAnimation.getCurrentValue();
        path.offset(position.x, position.y);
    }

    public final void createPolygonPath() {
        // Polygons drop any fraction, so 5.7 points draw a pentagon.
        int points = (int) Math.floor(pointsAnimation.getCurrentValue());
        double currentAngle = rotationAnimation == null ? 0f : rotationAnimation.getCurrentValue();
        // Start at +y instead of +x.
        currentAngle = Math.toRadians(currentAngle - 90);
        float anglePerPoint = (float) (2 * Math.PI / points);

        // Percentage to fraction, as for the star. The handle length is radius times roundedness
        // times POLYGON_ROUNDING; for example, 100 × 0.5 × 0.25 = 12.5.
        float roundedness = outerRoundednessAnimation.getCurrentValue() / 100f;
        float radius = outerRadiusAnimation.getCurrentValue();
        float x = (float) (radius * Math.cos(currentAngle));
        float y = (float) (radius * Math.sin(currentAngle));
        path.moveTo(x, y);
        currentAngle += anglePerPoint;

        // Each step moves to the next vertex; after points steps the angle has turned a full
        // circle, ending on the first vertex.
        for (int i = 0; i < points; i++) {
            float previousX = x;
            float previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));

            // Zero roundedness draws straight edges instead of curves.
            if (roundedness != 0) {
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp1x = radius * roundedness * POLYGON_ROUNDING * (float) Math.cos(cp1Theta);
                float cp1y = radius * roundedness * POLYGON_ROUNDING * (float) Math.sin(cp1Theta);
                float cp2x = radius * roundedness * POLYGON_ROUNDING * (float) Math.cos(cp2Theta);
                float cp2y = radius * roundedness * POLYGON_ROUNDING * (float) Math.sin(cp2Theta);
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            } else {
                path.lineTo(x, y);
            }
            currentAngle += anglePerPoint;
        }

        PointF position = positionAnimation.getCurrentValue();
        path.offset(position.x, position.y);
    }
}
