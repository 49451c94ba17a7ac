/*
 * Draws a group of child contents several times, each copy under its own transform matrix and with
 * an opacity between a start and end value. It also builds the combined path of all copies. The
 * copy count and index offset are animated values registered with the layer, and any change to
 * them or to the transform invalidates the drawable. applyToIterator must run before draw,
 * drawBounds, getPath or resolveDependencies, because it creates contentGroup, which those methods
 * dereference.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent
        implements
        ShapeRenderer,
        Content,
        IteratorVisitor,
        AnimatableValue.Listener,
        RuleMatcherApi {
    /**
     * Scratch matrix and path shared by draw and getPath; getPath returns this same Path, so the
     * next call overwrites its result.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final LottieDrawable drawable;
    public final String name;
    public final boolean hidden;
    public final BaseLayer layer;
    public final RepeaterTransform transform;
    public final AnimatableValue<Float, Float> copies;
    public final AnimatableValue<Float, Float> offset;
    /**
     * Null until applyToIterator runs, then set once.
     */
    public ShapeGroup3 contentGroup;

    public RepeaterContent(LottieDrawable drawable, BaseLayer layer, FillContentFactory repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = repeater.name;
        this.hidden = repeater.hidden;
        // The count and offset animations come from the repeater's fields named color and opacity.
        // Each is added to the layer and reports its changes to onValueChanged.
        this.copies = repeater.color.createAnimation();
        layer.addAnimation(this.copies);
        this.copies.listeners.add(this);

        this.offset = repeater.opacity.createAnimation();
        layer.addAnimation(this.offset);
        this.offset.listeners.add(this);

        this.transform = new RepeaterTransform(repeater.dashPattern);
        this.transform.attachLayer(layer);
        this.transform.addListener(this);

    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getCurrentValue();
        float offset = this.offset.getCurrentValue();
        // Both opacities are divided by 100, so 100 becomes 1.0 and 50 becomes 0.5 before they
        // scale parentAlpha.
        float startOpacity = this.transform.startOpacity.getCurrentValue() / 100f;
        float endOpacity = this.transform.endOpacity.getCurrentValue() / 100f;

        // The count is truncated, so 3.7 copies draw indexes 2, 1 and 0, with copy 0 painted last
        // and on top. The fraction still divides by the unrounded count, so i = 2 gives 2 / 3.7 ≈
        // 0.54. An offset of 0.5 asks getMatrix for 2.5.
        for (int i = (int) copies - 1; i >= 0; i--) {
            this.matrix.set(parentMatrix);
            this.matrix.preConcat(this.transform.getMatrix(i + offset));
            int newAlpha = (int) (MathUtils.lerp(startOpacity, endOpacity, i / copies) * parentAlpha);

            this.contentGroup.draw(canvas, this.matrix, newAlpha);
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The transform gets first claim on a property. Only unclaimed properties are compared, by
        // identity, against the constants for copies and offset.
        if (this.transform.applyValueCallback(property, callback)) {
            return;
        }
        if (property == DrawingDefaults.FLOAT_FOUR) {
            this.copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == DrawingDefaults.FLOAT_FIVE) {
            this.offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public void drawBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.contentGroup.drawBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void resolveDependencies(List<Dependable> newDependables, List<Dependable> remainingDependencies) {
        this.contentGroup.resolveDependencies(newDependables, remainingDependencies);
    }

    @Override
    public Path getPath() {
        Path path = this.contentGroup.getPath();
        this.path.reset();
        float copies = this.copies.getCurrentValue();
        float offset = this.offset.getCurrentValue();

        for (int i = (int) copies - 1; i >= 0; i--) {
            // Unlike draw, no parent matrix is applied here, only each copy's own transform.
            this.matrix.set(this.transform.getMatrix(i + offset));
            this.path.addPath(path, this.matrix);
        }

        return this.path;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void applyToIterator(ListIterator<Dependable> i) {
        // Runs only once; later passes keep the group built the first time.
        if (this.contentGroup != null) {
            return;
        }

        // Skip back to this repeater, then take every content that precedes it.
        while (i.hasPrevious() && i.previous() != this) {
        }

        List<Dependable> contentsAfter = new ArrayList<>();

        // Each earlier content is removed from the caller's list, so after this only the new group
        // holds it.
        while (i.hasPrevious()) {
            contentsAfter.add(i.previous());
            i.remove();
        }

        // previous() yields contents last to first. For a list A, B, repeater, the loop collects
        // B, A, and reversing restores A, B.
        Collections.reverse(contentsAfter);
        this.contentGroup = new ShapeGroup3(this.drawable, this.layer, "Repeater", this.hidden, contentsAfter, null);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
