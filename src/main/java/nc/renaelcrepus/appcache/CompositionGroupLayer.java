/*
 * Builds a group of child layers from a list of layer models, then draws, animates, measures and
 * searches them as one layer. The constructor creates one child per model, pairs each matted layer
 * with its matte and links children to parents by id. setProgress maps the group's progress into
 * the children's time, applying time remapping, start offset and stretch before passing it down.
 * Drawing clips every child to the group's mapped width and height, and may composite the children
 * offscreen so the group alpha is applied once. Bounds and key-path lookups are forwarded to every
 * child.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.animation.LPaint;

import java.util.ArrayList;
import java.util.List;

public class CompositionGroupLayer extends BaseLayer {
    /**
     * Children in model order, with mattes left out; draw and setProgress walk it from the end, so
     * index 0 is painted last, on top.
     */
    public final List<BaseLayer> layers;
    public final RectF tempBounds;
    /**
     * Group rectangle in canvas space, recomputed at each draw and used as the clip for every
     * child.
     */
    public final RectF visibleBounds;
    public Paint alphaPaint;
    /**
     * Set from time remapping or by a value callback; when null, progress is derived from the
     * layer's start offset instead.
     */
    public AnimatableValue<Float, Float> progressAnimation;

    public CompositionGroupLayer(LottieDrawable lottieDrawable, LayerModel layerModel, List<LayerModel> layerModels, Composition composition) {
        super(lottieDrawable, layerModel);
        this.layers = new ArrayList<>();
        this.tempBounds = new RectF();
        this.visibleBounds = new RectF();
        this.alphaPaint = new Paint();
        FloatAnimation timeRemapping = layerModel.timeRemapping;
        if (timeRemapping != null) {
            this.progressAnimation = timeRemapping.createAnimation();
            this.addAnimation(this.progressAnimation);
            this.progressAnimation.listeners.add(this);
        } else {
            this.progressAnimation = null;
        }

        // Keyed by layer id and used only to resolve parent links once all children exist.
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.layers.size());
        // Layer that still waits for its matte, which is the next layer created.
        BaseLayer mattedLayer = null;

        // Models are walked from last to first, so a matted layer is created just before the model
        // above it, which becomes its matte. For example, with models [A, B] and B matted, B is
        // created and listed first, then A is attached as B's matte and is not listed.
        for(int i = layerModels.size() - 1; i >= 0; --i) {
            LayerModel model = layerModels.get(i);
            BaseLayer layer;
            // An unknown type is recorded once per message and skipped, leaving no child for that
            // model.
            switch(model.layerType.ordinal()) {
                case 0:
                    String refId = model.refId;
                    // Precomposition models recurse: the nested group is built from the precomp
                    // layers stored under refId.
                    layer = new CompositionGroupLayer(lottieDrawable, model, composition.precomps.get(refId), composition);
                    break;
                case 1:
                    layer = new SolidLayer(lottieDrawable, model);
                    break;
                case 2:
                    layer = new ImageLayer(lottieDrawable, model);
                    break;
                case 3:
                    layer = new EmptyLayer(lottieDrawable, model);
                    break;
                case 4:
                    layer = new ShapeLayer(lottieDrawable, model);
                    break;
                case 5:
                    layer = new TextLayer(lottieDrawable, model);
                    break;
                default:
                    Logger.logWarning(StringBuilders.startBuilder("Unknown layer type ").append(model.layerType).toString());
                    layer = null;
            }

            if (layer != null) {
                // Every created layer is registered, mattes included, so any of them can serve as
                // a parent.
                layerMap.put(layer.layerModel.id, layer);
                if (mattedLayer != null) {
                    mattedLayer.matteLayer = layer;
                    mattedLayer = null;
                } else {
                    // Inserting at the front restores model order despite the reverse walk.
                    this.layers.add(0, layer);
                    int matteOrdinal = model.matteType.ordinal();
                    // Only matte types with ordinal 1 or 2 claim the next created layer as a
                    // matte; any other value leaves it an ordinary child.
                    if (matteOrdinal == 1 || matteOrdinal == 2) {
                        mattedLayer = layer;
                    }
                }
            }
        }

        // Parents are resolved in a second pass because a parent may be created later in the walk
        // than its child; an id with no match leaves parentLayer unchanged.
        for(int i = 0; i < layerMap.size(); ++i) {
            BaseLayer layer = layerMap.get(layerMap.keyAt(i));
            if (layer != null) {
                BaseLayer parent = layerMap.get(layer.layerModel.parentId);
                if (parent != null) {
                    layer.parentLayer = parent;
                }
            }
        }

    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        this.transform.applyValueCallback(property, callback);
        // Every property is offered to the transform first; only FLOAT_THIRTEEN also reaches the
        // progress animation.
        if (property == DrawingDefaults.FLOAT_THIRTEEN) {
            if (callback == null) {
                if (this.progressAnimation != null) {
                    this.progressAnimation.setValueCallback(null);
                }
            } else {
                // A non-null callback replaces progressAnimation with a ValueAnimation built on
                // that callback, which setProgress then reads in place of time remapping.
                this.progressAnimation = new ValueAnimation<>((LottieValueCallback<Float>) callback, null);
                this.progressAnimation.listeners.add(this);
                this.addAnimation(this.progressAnimation);
            }
        }
    }

    @Override
    public void drawLayer(Canvas parentCanvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds start as the model's width and height at the origin and are mapped through the
        // parent matrix into canvas space.
        this.visibleBounds.set(0.0F, 0.0F, this.layerModel.width, this.layerModel.height);
        parentMatrix.mapRect(this.visibleBounds);
        boolean useSaveLayer;
        // Offscreen compositing is used only when opacity is applied to layers, there are two or
        // more children and the alpha is below 255; with a single child, passing the alpha down
        // gives the same result.
        if (this.lottieDrawable.applyOpacityToLayers && this.layers.size() > 1 && parentAlpha != 255) {
            useSaveLayer = true;
        } else {
            useSaveLayer = false;
        }

        if (useSaveLayer) {
            this.alphaPaint.setAlpha(parentAlpha);
            // Children draw into this offscreen layer and the paint's alpha is applied once on
            // restore, so overlaps between children do not blend twice.
            GraphicsUtils.saveLayerCompat(parentCanvas, this.visibleBounds, this.alphaPaint, 31);
        } else {
            parentCanvas.save();
        }

        int childAlpha;
        if (useSaveLayer) {
            // The saved layer already carries the alpha, so children draw at full opacity; without
            // it, each child receives the parent alpha itself.
            childAlpha = 255;
        } else {
            childAlpha = parentAlpha;
        }

        for(int i = this.layers.size() - 1; i >= 0; --i) {
            boolean inBounds;
            // An empty rectangle would clip everything away, so clipping is skipped for it;
            // clipRect returns false once the clip is empty, and then the child is not drawn.
            if (!this.visibleBounds.isEmpty()) {
                inBounds = parentCanvas.clipRect(this.visibleBounds);
            } else {
                inBounds = true;
            }

            if (inBounds) {
                BaseLayer layer = this.layers.get(i);
                layer.draw(parentCanvas, parentMatrix, childAlpha);
            }
        }

        // One restore balances whichever of save or saveLayer ran above.
        parentCanvas.restore();
        RetryCounter.tryConsume("");
    }

    @Override
    public void setOutlineMasksAndMattes(boolean outline) {
        // The outline paint is created on first enable and kept when outlining is turned off.
        if (outline && this.outlineMasksAndMattesPaint == null) {
            this.outlineMasksAndMattesPaint = new LPaint();
        }

        this.outlineMasksAndMattes = outline;
        for (BaseLayer layer : this.layers) {
            layer.setOutlineMasksAndMattes(outline);
        }

    }

    @Override
    public void setProgress(float f) {
        super.setProgress(f);
        if (this.progressAnimation != null) {
            // The added 0.01 frame keeps the divisor nonzero for a zero-length composition and
            // keeps the last frame just under 1.
            float duration = this.lottieDrawable.composition.getDurationFrames() + 0.01F;
            // Example: remap value 1.0, frame rate 30, start frame 0 and duration 60 give 30 /
            // 60.01 ≈ 0.49992.
            f = (this.progressAnimation.getCurrentValue().floatValue() * this.layerModel.composition.frameRate - this.layerModel.composition.startFrame) / duration;
        }

        if (this.progressAnimation == null) {
            // Without remapping, the start offset is subtracted as a share of the composition
            // length: startProgress 15 of 60 frames moves 0.5 to 0.25.
            f -= this.layerModel.startProgress / this.layerModel.composition.getDurationFrames();
        }
        // Stretch slows the children: with stretch 2, progress 0.5 becomes 0.25; a zero stretch,
        // or a layer named "__container", leaves it unchanged.
        if (this.layerModel.timeStretch != 0.0F && (!"__container".equals(this.layerModel.name))) {
            f /= this.layerModel.timeStretch;
        }

        for(int i = this.layers.size() - 1; i >= 0; --i) {
            this.layers.get(i).setProgress(f);
        }

    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentTransform) {
        super.getBounds(outBounds, parentMatrix, applyParentTransform);

        for(int i = this.layers.size() - 1; i >= 0; --i) {
            // Reset for each child so one child's bounds never carry into the next union.
            this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
            // Each child is measured through this layer's boundsMatrix, with its own transform
            // applied.
            this.layers.get(i).getBounds(this.tempBounds, this.boundsMatrix, true);
            outBounds.union(this.tempBounds);
        }

    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Every child gets the same depth and partial path, so matches are collected from the
        // children in list order.
        for(int i = 0; i < this.layers.size(); ++i) {
            this.layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }

    }
}
