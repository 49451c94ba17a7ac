/*
 * Base of an animation's layers. draw() chains the parent layers' transforms and its own, scales
 * alpha by the layer's opacity and either calls drawLayer directly or, with a matte, draws into
 * offscreen layers combined by a Porter-Duff mode. setProgress maps the animation's progress
 * through the layer's time stretch before it reaches the matte and each registered animation. The
 * parent list is built once, on first use.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of an animation: draws its content (drawLayer) through its transform and its parents' transforms, masked by
 * its matte layer when it has one, and moves its animations to the animation's progress.
 */
public abstract class BaseLayer implements AnimatableValue.Listener, KeyPathElement {
    public final LottieDrawable lottieDrawable;
    public final LayerModel layerModel;
    /**
     * Built from the model; it reports value changes to this layer so the drawable redraws.
     */
    public final RepeaterTransform transform;
    /**
     * Working matrix for draw(); it is overwritten on each call.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Working matrix for getBounds(), kept apart from matrix so a bounds query inside draw()
     * leaves the draw matrix intact.
     */
    public final Matrix boundsMatrix = new Matrix();
    public final RectF rect = new RectF();
    public final RectF matteBoundsRect = new RectF();
    public final Paint contentPaint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Combines the matte over the content: DST_IN keeps content where the matte has pixels, and
     * DST_OUT, for an inverted matte, keeps it where the matte has none.
     */
    public final Paint mattePaint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clears each offscreen layer before anything is drawn into it.
     */
    public final Paint clearPaint = new LPaint(PorterDuff.Mode.CLEAR);
    /**
     * Animations moved by setProgress; addAnimation skips null.
     */
    public final List<AnimatableValue<?, ?>> animations = new ArrayList<>();
    /** The layer whose picture masks this one (set by the composition layer). */
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    /**
     * Nearest parent first, root last; built lazily and never rebuilt afterwards.
     */
    public List<BaseLayer> parentLayers;
    public boolean visible = true;
    /** Whether masks and mattes are drawn as outlines (for debugging an animation). */
    public boolean outlineMasksAndMattes;
    public Paint outlineMasksAndMattesPaint;

    public BaseLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        // The blend mode is chosen once, from the matte type in the model.
        mattePaint.setXfermode(new PorterDuffXfermode(layerModel.matteType == Layer.MatteType.INVERT
                ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
        transform = layerModel.transform.createAnimation();
        transform.addListener(this);
        transform.attachLayer(this);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    public String getName() {
        return layerModel.name;
    }

    public void addAnimation(AnimatableValue<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void removeAnimation(AnimatableValue<?, ?> animation) {
        animations.remove(animation);
    }

    public void setOutlineMasksAndMattes(boolean outline) {
        if (outline && outlineMasksAndMattesPaint == null) {
            outlineMasksAndMattesPaint = new LPaint();
        }
        outlineMasksAndMattes = outline;
    }

    /** Draws the layer's content in the given matrix with the given alpha (0 to 255). */
    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Starts the bounds rect from empty.
        rect.set(0, 0, 0, 0);
        buildParentLayerListIfNeeded();
        boundsMatrix.set(parentMatrix);
        // draw() passes false because its matrix already holds the parents, which would otherwise
        // be applied twice.
        if (applyParents) {
            // The list is walked from root to nearest parent; with preConcat, points therefore go
            // through the own transform first, then the nearest parent, up to the root, then
            // parentMatrix.
            for (int i = parentLayers.size() - 1; i >= 0; i--) {
                boundsMatrix.preConcat(parentLayers.get(i).transform.getMatrix());
            }
        }
        boundsMatrix.preConcat(transform.getMatrix());
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!visible) {
            return;
        }
        buildParentLayerListIfNeeded();
        matrix.set(parentMatrix);
        for (int i = parentLayers.size() - 1; i >= 0; i--) {
            matrix.preConcat(parentLayers.get(i).transform.getMatrix());
        }
        int opacity = transform.opacityAnimation == null ? 100 : transform.opacityAnimation.getCurrentValue();
        // Combines parent alpha and opacity: parentAlpha 255 with opacity 50 gives 255/255 ×
        // 50/100 × 255 = 127.5, which truncates to 127.
        int alpha = (int) (parentAlpha / 255f * opacity / 100f * 255);
        if (matteLayer == null) {
            matrix.preConcat(transform.getMatrix());
            drawLayer(canvas, matrix, alpha);
            return;
        }
        getBounds(rect, matrix, false);
        // For a normal matte, content outside the matte cannot show, so the rect is cut down to
        // the matte's bounds. An inverted matte can show content anywhere, so it is not cut.
        if (layerModel.matteType != Layer.MatteType.INVERT) {
            // The matte gets the untransformed parentMatrix and applies its own parents.
            matteLayer.getBounds(matteBoundsRect, parentMatrix, true);
            if (!rect.intersect(matteBoundsRect)) {
                rect.set(0, 0, 0, 0);
            }
        }
        matrix.preConcat(transform.getMatrix());
        if (!rect.intersect(0, 0, canvas.getWidth(), canvas.getHeight())) {
            rect.set(0, 0, 0, 0);
        }
        // Nothing visible: return before any saveLayer, so no restore is needed.
        if (rect.isEmpty()) {
            return;
        }
        // First offscreen layer, cleared with a 1-pixel margin, then filled with the layer's own
        // content.
        GraphicsUtils.saveLayerCompat(canvas, rect, contentPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, clearPaint);
        drawLayer(canvas, matrix, alpha);
        // Second offscreen layer, drawn with mattePaint so the matte drawn into it blends into the
        // content layer when restored.
        GraphicsUtils.saveLayerCompat(canvas, rect, mattePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, clearPaint);
        matteLayer.draw(canvas, parentMatrix, alpha);
        // This restore merges the matte into the content; the last restore below puts the result
        // on the canvas. Two saves, two restores.
        canvas.restore();
        if (outlineMasksAndMattes && outlineMasksAndMattesPaint != null) {
            outlineMasksAndMattesPaint.setStyle(Paint.Style.STROKE);
            outlineMasksAndMattesPaint.setColor(Color.RED);
            canvas.drawRect(rect, outlineMasksAndMattesPaint);
        }
        canvas.restore();
    }

    /**
     * Example: timeStretch 2 and progress 0.5 give 0.25 locally. A zero stretch leaves progress as
     * it is.
     */
    public void setProgress(float progress) {
        if (layerModel.timeStretch != 0) {
            progress /= layerModel.timeStretch;
        }
        if (matteLayer != null) {
            // Multiplying by the matte's own stretch undoes the division in its setProgress: 0.25
            // × 2 = 0.5, which the matte then divides by 2, so it ends at 0.25 like this layer.
            matteLayer.setProgress(progress * matteLayer.layerModel.timeStretch);
        }
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    public final void buildParentLayerListIfNeeded() {
        if (parentLayers != null) {
            return;
        }
        parentLayers = new ArrayList<>();
        // Follows parentLayer links from the nearest parent up to the root.
        for (BaseLayer layer = parentLayer; layer != null; layer = layer.parentLayer) {
            parentLayers.add(layer);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        String name = getName();
        if (!keyPath.matches(name, depth)) {
            return;
        }
        // A layer named __container adds no key and is never a match itself, but its children are
        // still searched.
        if (!"__container".equals(name)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(name);
            if (keyPath.fullyResolvesTo(name, depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }
        if (keyPath.propagateToChildren(name, depth)) {
            // The depth advances by what the key path reports for this name, so wildcard segments
            // can span several levels.
            resolveChildKeyPath(keyPath, depth + keyPath.incrementDepthBy(name, depth), accumulator,
                    currentPartialKeyPath);
        }
    }

    /** Resolves the key path in the layer's contents; a layer without contents has none to offer. */
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Only transform properties are handled here; the value is passed on to the transform.
        transform.applyValueCallback(property, callback);
    }
}
