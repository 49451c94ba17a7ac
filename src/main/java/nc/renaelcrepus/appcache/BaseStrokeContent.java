/*
 * Strokes a set of path contents with animated opacity and width, an optional dash pattern and
 * dash offset, an optional color filter and optional trimming. The constructor builds each
 * animation, registers it with the layer and subscribes this object, so any value change
 * invalidates the drawable. resolveDependencies has to run before draw or drawBounds, because it
 * fills pathGroups, which both of them iterate. On each draw the shared paint is set up once, and
 * then each group is stroked either whole or through applyTrimPath. The path, trimPathPath, pm and
 * rect fields are scratch objects that every call reuses instead of allocating new ones.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.airbnb.lottie.animation.LPaint;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements AnimatableValue.Listener, RuleMatcherApi, ShapeRenderer {
    public final AnimatableValue<?, Float> dashOffsetAnimation;
    public final LottieDrawable lottieDrawable;
    /**
     * Measures the combined path and then each contour while trimming. Its contents are replaced
     * on every use.
     */
    public final PathMeasure pm = new PathMeasure();
    public final Path path = new Path();
    public final Path trimPathPath = new Path();
    public final RectF rect = new RectF();
    /**
     * Filled only by resolveDependencies. Each group holds the contents that share one trim group,
     * which may be null.
     */
    public final List<ContentGroup> pathGroups = new ArrayList<>();
    /**
     * Has one slot per dash animation. applyDashPatternIfNeeded refills it on every draw after
     * clamping and scaling.
     */
    public final float[] dashPatternValues;

    public final AnimatableValue<?, Float> widthAnimation;

    public final AnimatableValue<?, Integer> opacityAnimation;
    public final List<AnimatableValue<?, Float>> dashPatternAnimations;

    public final BaseLayer layer;
    /**
     * Stays null until a color filter callback is added through addValueCallback. A later call
     * replaces it or clears it.
     */
    public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

    /**
     * All groups share this one paint. draw rewrites its alpha, stroke width, path effect and
     * color filter before any stroking.
     */
    public final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);

    public BaseStrokeContent(LottieDrawable drawable, BaseLayer layer,
                      Paint.Cap cap, Paint.Join join, float miterLimit,
                      IntegerKeyframeTrack opacity, FloatAnimation width,
                      List<FloatAnimation> dashPatternAnimations,
                      FloatAnimation offset) {
        this.lottieDrawable = drawable;
        this.layer = layer;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        opacityAnimation = opacity.createAnimation();
        widthAnimation = width.createAnimation();
        // The dash offset is optional. When it is absent the field is null, and
        // applyDashPatternIfNeeded then uses an offset of 0.
        dashOffsetAnimation = offset == null ? null : offset.createAnimation();

        this.dashPatternAnimations = new ArrayList<>(dashPatternAnimations.size());
        dashPatternValues = new float[dashPatternAnimations.size()];
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            this.dashPatternAnimations.add(dashPatternAnimations.get(i).createAnimation());
        }

        // Each animation is registered with the layer and this object then subscribes to it. The
        // offset is skipped in both steps when it is null.
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(widthAnimation);

        for (int i = 0; i < this.dashPatternAnimations.size(); i++) {
            layer.addAnimation(this.dashPatternAnimations.get(i));
        }
        if (dashOffsetAnimation != null) {
            layer.addAnimation(dashOffsetAnimation);
        }

        opacityAnimation.listeners.add(this);
        widthAnimation.listeners.add(this);
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            this.dashPatternAnimations.get(i).listeners.add(this);
        }
        if (dashOffsetAnimation != null) {
            dashOffsetAnimation.listeners.add(this);
        }
    }

    @Override
    public void onValueChanged() {
        // A change in any subscribed animation only requests a redraw. The new values are read
        // during the next draw.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth,
                          List<KeyPath> keyPathList, KeyPath rootKey) {
        MathUtils.addMatchingItem(keyPath, depth, keyPathList, rootKey, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Properties are compared by reference, so only these exact DrawingDefaults constants
        // match and any other property is ignored. The casts assume that the callback's type
        // matches its property.
        if (property == DrawingDefaults.MODE_FOUR) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == DrawingDefaults.FLOAT_TWO) {
            widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == DrawingDefaults.EMPTY_COLOR_FILTER) {
            // The previous filter animation leaves the layer before it is replaced, so the layer
            // never holds two of them. A null callback removes the filter animation entirely.
            if (colorFilterAnimation != null) {
                layer.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void drawBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The bounds cover every content of every group, with each content transformed by
        // parentMatrix.
        path.reset();

        for (int i = 0; i < pathGroups.size(); i++) {
            ContentGroup pathGroup = pathGroups.get(i);
            for (int k = 0; k < pathGroup.contents.size(); k++) {
                path.addPath(pathGroup.contents.get(k).getPath(), parentMatrix);
            }
        }

        path.computeBounds(rect, false);

        float width = ((FloatKeyframeEvaluator) widthAnimation).getCurrentValue2();

        // Each side is padded by half the stroke width, and then by one more unit below. For
        // example, bounds of 10..50 with a width of 4 become 8..52 and finally 7..53.
        rect.set(rect.left - width / 2f, rect.top - width / 2f,
                rect.right + width / 2f, rect.bottom + width / 2f);
        outBounds.set(rect);
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
        RetryCounter.tryConsume("");
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float[] dummyPoints = GraphicsUtils.floatArrayLocal.get();
        dummyPoints[0] = 0;
        dummyPoints[1] = 0;
        dummyPoints[2] = 37394.73f;
        dummyPoints[3] = 39575.234f;
        parentMatrix.mapPoints(dummyPoints);
        // Two different points are mapped through parentMatrix. If they land on the same x or the
        // same y, nothing is drawn.
        boolean canSkipFirst = dummyPoints[0] == dummyPoints[2];
        boolean canSkipSecond = dummyPoints[1] == dummyPoints[3];
        if (canSkipFirst || canSkipSecond) {
            RetryCounter.tryConsume("");
            return;
        }

        IntegerKeyframeEvaluator opacityEvaluator = (IntegerKeyframeEvaluator) this.opacityAnimation;
        // Scales the parent alpha by the animated opacity, which runs from 0 to 100. For example,
        // parentAlpha 255 with opacity 50 gives 0.5 and then alpha 127.
        float opacity = (float) parentAlpha / 255f *
                opacityEvaluator.interpolateValue(opacityEvaluator.getCurrentKeyframe(),
                        opacityEvaluator.getCurrentKeyframeProgress()) / 100f;
        int alpha = (int) (opacity * 255);
        // Clamping keeps the alpha in the range 0..255, even for an opacity above 100 or below 0.
        paint.setAlpha(MathUtils.clampInt(alpha, 0, 255));
        // The stroke width follows the matrix scale. A zero or negative result returns before
        // anything is drawn.
        paint.setStrokeWidth(
                ((FloatKeyframeEvaluator) widthAnimation).getCurrentValue2() * GraphicsUtils.getMatrixScale(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            RetryCounter.tryConsume("");
            return;
        }

        applyDashPatternIfNeeded(parentMatrix);

        RetryCounter.tryConsume("");

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getCurrentValue());
        }

        for (int i = 0; i < pathGroups.size(); i++) {
            ContentGroup pathGroup = pathGroups.get(i);
            // A group tied to a trim group is drawn contour by contour through applyTrimPath. A
            // group with no trim group is drawn as one combined path.
            if (pathGroup.shapeGroup != null) {
                applyTrimPath(canvas, pathGroup, parentMatrix);
                RetryCounter.tryConsume("");
            } else {
                path.reset();
                // Contents are added in reverse. resolveDependencies also stored them in reverse,
                // so this restores their order in contentsAfter.
                for (int j = pathGroup.contents.size() - 1; j >= 0; j--) {
                    path.addPath(pathGroup.contents.get(j).getPath(), parentMatrix);
                }
                RetryCounter.tryConsume("");
                canvas.drawPath(path, paint);
                RetryCounter.tryConsume("");
            }
        }

        RetryCounter.tryConsume("");
    }

    private void applyDashPatternIfNeeded(Matrix parentMatrix) {
        // With no dash animations the method returns at once and leaves the paint's current path
        // effect unchanged.
        if (dashPatternAnimations.isEmpty()) {
            return;
        }

        float scale = GraphicsUtils.getMatrixScale(parentMatrix);
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            dashPatternValues[i] = dashPatternAnimations.get(i).getCurrentValue();
            // Even slots are dash lengths, with a minimum of 1, and odd slots are gaps, with a
            // minimum of 0.1. Both are then scaled. For example, [0.5, 0.05] at scale 2 becomes
            // [2, 0.2].
            if (i % 2 == 0) {
                if (dashPatternValues[i] < 1f) {
                    dashPatternValues[i] = 1f;
                }
            } else {
                if (dashPatternValues[i] < 0.1f) {
                    dashPatternValues[i] = 0.1f;
                }
            }
            dashPatternValues[i] *= scale;
        }

        float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getCurrentValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
    }

    private void applyTrimPath(Canvas canvas, ContentGroup contentGroup, Matrix parentMatrix) {
        if (contentGroup.shapeGroup == null) {
            return;
        }
        path.reset();
        // Contours are combined in the same reverse order that the loop below walks, so the trim
        // positions line up with the total length.
        for (int j = contentGroup.contents.size() - 1; j >= 0; j--) {
            path.addPath(contentGroup.contents.get(j).getPath(), parentMatrix);
        }

        pm.setPath(path, false);

        float totalLength = pm.getLength();
        // getLength measures only the current contour, so each later contour's length is added to
        // reach the total.
        while (pm.nextContour()) {
            totalLength += pm.getLength();
        }

        // The offset animation is in degrees of one full turn, while start and end are
        // percentages. For example, total 200, start 10, end 60 and offset 90 give an offset of
        // 50, a start of 70 and an end of 170.
        float offsetLength =
                contentGroup.shapeGroup.thirdAnimator.getCurrentValue() * totalLength / 360f;
        float startLength = totalLength *
                contentGroup.shapeGroup.firstAnimator.getCurrentValue() / 100f + offsetLength;
        float endLength = totalLength *
                contentGroup.shapeGroup.secondAnimator.getCurrentValue() / 100f + offsetLength;

        float currentLength = 0;
        for (int j = contentGroup.contents.size() - 1; j >= 0; j--) {
            trimPathPath.set(contentGroup.contents.get(j).getPath());
            trimPathPath.transform(parentMatrix);

            pm.setPath(trimPathPath, false);

            float length = pm.getLength();
            // This handles an end that runs past the total length by wrapping onto the first
            // contours. For example, with start 150, end 250 and total 200, the first contour of
            // length 100 is drawn from 0 to 0.5.
            if (endLength > totalLength && endLength - totalLength < currentLength + length &&
                    currentLength < endLength - totalLength) {
                // Draw the segment that begins near the beginning (close to 0 length) of the trim
                // path and ends near the end.
                float startValue = 0;
                if (startLength > totalLength) {
                    startValue = (startLength - totalLength) / length;
                }

                float endValue = Math.min((endLength - totalLength) / length, 1f);
                GraphicsUtils.processTrimPath(trimPathPath, startValue, endValue, 0f);
                canvas.drawPath(trimPathPath, paint);
            } else if (currentLength + length < startLength || currentLength > endLength) {
                // Entirely outside the trim range; nothing to draw.
            } else if (currentLength + length <= endLength && startLength < currentLength) {
                // This contour is entirely within the trim.
                canvas.drawPath(trimPathPath, paint);
            } else {
                // Draws the overlap of this contour with the trim range as fractions of its
                // length. For example, a contour covering 60..160 with a range of 70..170 is drawn
                // from 0.1 to 1.
                float startValue =
                        startLength < currentLength ? 0f : (startLength - currentLength) / length;
                float endValue =
                        endLength > currentLength + length ? 1f : (endLength - currentLength) / length;
                GraphicsUtils.processTrimPath(trimPathPath, startValue, endValue, 0f);
                canvas.drawPath(trimPathPath, paint);
            }
            // The running length advances past each contour whether or not anything was drawn.
            currentLength += length;
        }
    }

    @Override
    public void resolveDependencies(List<Dependable> content, List<Dependable> contentsAfter) {
        AnimationGroup trimPathContentBeforeShapes = null;
        // Scanning backwards means the last assignment is the matching group with the lowest index
        // in content.
        for (int i = content.size() - 1; i >= 0; i--) {
            Dependable drawable = content.get(i);
            if (drawable instanceof AnimationGroup) {
                AnimationGroup tp = (AnimationGroup) drawable;
                if (tp.type == AnimationGroupSpec.Type.INDIVIDUALLY) {
                    trimPathContentBeforeShapes = tp;
                }
            }
        }
        if (trimPathContentBeforeShapes != null) {
            trimPathContentBeforeShapes.listeners.add(this);
        }


        ContentGroup currentPathGroup = null;
        // Contents are walked from last to first. Each INDIVIDUALLY trim group closes the open
        // group and starts a new one. Contents met before any such trim group are assigned to
        // trimPathContentBeforeShapes, which can be null.
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            Dependable content1 = contentsAfter.get(i);
            if (content1 instanceof AnimationGroup
                    && ((AnimationGroup) content1).type == AnimationGroupSpec.Type.INDIVIDUALLY) {
                AnimationGroup trimPath = (AnimationGroup) content1;
                if (currentPathGroup != null) {
                    pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new ContentGroup(trimPath);
                trimPath.listeners.add(this);
            } else if (content1 instanceof Content) {
                if (currentPathGroup == null) {
                    currentPathGroup = new ContentGroup(trimPathContentBeforeShapes);
                }
                currentPathGroup.contents.add((Content) content1);
            }
        }
        // The last open group is only added here, after the loop ends.
        if (currentPathGroup != null) {
            pathGroups.add(currentPathGroup);
        }
    }

    /**
     * Pairs the contents stored in reverse with the trim group that governs them. A null
     * shapeGroup means they are stroked untrimmed.
     */
    public static final class ContentGroup {
        public final List<Content> contents = new ArrayList<>();
        public final AnimationGroup shapeGroup;

        public ContentGroup(AnimationGroup shapeGroup) {
            this.shapeGroup = shapeGroup;
        }
    }
}
