/*
 * Draws a layer's shapes by wrapping the model's shape list in a single container group and
 * passing drawing and bounds requests to that group's content.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;

/**
 * A layer drawing the shapes of its model.
 */
public class ShapeLayer extends BaseLayer {
    public final ShapeGroup3 contentGroup;

    public ShapeLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.shapes, false);
        contentGroup = new ShapeGroup3(lottieDrawable, this, shapeGroup);
        // Dependencies are resolved once here with empty outer lists, since the container has
        // nothing beside it at this level.
        contentGroup.resolveDependencies(Collections.<Dependable>emptyList(), Collections.<Dependable>emptyList());
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The group is measured under boundsMatrix, the base layer's field, which is read after
        // the super call.
        contentGroup.drawBounds(outBounds, boundsMatrix, applyParents);
    }
}
