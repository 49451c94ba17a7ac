/*
 * Fills the union of child content paths with one animated paint for a Lottie shape fill. The
 * constructor hooks the color and opacity animations into the layer and listens to them, so each
 * value change reaches onValueChanged and invalidates the drawable. resolveDependencies collects
 * the Content children, and draw and drawBounds rebuild the path from them on every call.
 * addValueCallback lets callers override opacity, color or a color filter at runtime.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.animation.LPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a fill.
 */
public class FillContent implements ShapeRenderer, AnimatableValue.Listener, RuleMatcherApi {
    public final Path path = new Path();
    public final Paint fillPaint;
    public final List<Content> contents = new ArrayList<>();
    public final BaseLayer layer;
    public final String name;
    public final AnimatableValue<Integer, Integer> colorAnimation;
    public final AnimatableValue<Integer, Integer> opacityAnimation;
    public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;

    public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill fill) {
        fillPaint = new LPaint(Paint.ANTI_ALIAS_FLAG);

        this.layer = layer;
        this.name = fill.color;
        this.hidden = fill.highlighted;
        this.lottieDrawable = lottieDrawable;

        // Without both a color and an opacity, neither animation is created or registered, and the
        // path keeps its default fill type.
        if (fill.shapeColor == null || fill.opacity == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.fillType);

        colorAnimation = fill.shapeColor.getAnimation();
        // Registering as listener makes each change of this animation call onValueChanged; the
        // layer also keeps it in its animation list.
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.opacity.getAnimation();
        opacityAnimation.listeners.add(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == DrawingDefaults.MODE_FOUR) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == DrawingDefaults.MODE_ONE) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == DrawingDefaults.EMPTY_COLOR_FILTER) {
            // Treat a null color filter as a request to clear the color filter.
            if (colorFilterAnimation != null) {
                // The previous color filter animation is taken out of the layer's list first, so
                // replacing or clearing it leaves no stale entry behind.
                layer.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueAnimation<>(
                        (LottieValueCallback<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        fillPaint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor(colorAnimation.getCurrentKeyframe(), colorAnimation.getCurrentKeyframeProgress()));
        // Parent alpha and percent opacity scale each other: parentAlpha 255 with opacity 50 gives
        // 1 * 50 / 100 * 255 = 127.5, truncated to 127; parentAlpha 128 with opacity 100 gives
        // 128. The clamp keeps opacities outside 0 to 100 within the paint range.
        int alpha = (int) ((parentAlpha / 255f) * opacityAnimation.getCurrentValue() / 100f * 255);
        fillPaint.setAlpha(MathUtils.clampInt(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getCurrentValue());
        }

        // Reset first, or paths from earlier frames would pile up; each child path is mapped by
        // parentMatrix before being added.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, fillPaint);

        RetryCounter.tryConsume("");
    }

    @Override
    public void drawBounds(RectF bounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        // With exact set to false, the bounds come from the path's control points, which can be
        // larger than the drawn curve.
        path.computeBounds(bounds, false);
        // Add padding to account for rounding errors.
        bounds.set(
                bounds.left - 1.0F,
                bounds.top - 1.0F,
                bounds.right + 1.0F,
                bounds.bottom + 1.0F);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath next) {
        MathUtils.addMatchingItem(keyPath, depth, list, next, this);
    }

    @Override
    public void resolveDependencies(List<Dependable> siblings, List<Dependable> list) {
        // Reads the second list, not siblings, and keeps only Content entries; a second call
        // appends the same children again.
        for (int i = 0; i < list.size(); i++) {
            Dependable child = list.get(i);
            if (child instanceof Content) {
                this.contents.add((Content) child);
            }
        }
    }
}
