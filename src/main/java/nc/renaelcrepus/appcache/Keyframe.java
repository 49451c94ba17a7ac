package nc.renaelcrepus.appcache;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * One keyframe of an animated value: startValue from startFrame to endFrame (null for the last keyframe), eased to
 * endValue by the interpolator, or by spline and pathInterpolator for x and y apart. Without a composition (a static
 * value) it lasts the whole animation.
 */
public class Keyframe<T> {
    /** The cached values below are unset while they hold these. */
    public static final float UNSET_FLOAT = -3987645.78f;
    public static final int UNSET_INT = 784923401;

    public final Composition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator spline;
    public final Interpolator pathInterpolator;
    public final float startFrame;
    public Float endFrame;
    public float startValueCache = UNSET_FLOAT;
    public float endValueCache = UNSET_FLOAT;
    public int startValueInt = UNSET_INT;
    public int endValueInt = UNSET_INT;
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    /** Control points of a path keyframe's curve. */
    public PointF controlPoint1;
    public PointF controlPoint2;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame,
                    Float endFrame) {
        this(composition, startValue, endValue, interpolator, startFrame, endFrame, null, null);
    }

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame,
                    Float endFrame, Interpolator spline, Interpolator pathInterpolator) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.spline = spline;
        this.pathInterpolator = pathInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** A value that does not change. */
    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.startFrame) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                endProgress = getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgress;
    }

    public final boolean isStatic() {
        return interpolator == null && spline == null && pathInterpolator == null;
    }

    public final boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }
}
