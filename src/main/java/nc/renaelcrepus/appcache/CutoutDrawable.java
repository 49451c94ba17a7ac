/*
 * Material shape drawable that cuts a rectangle out of its own rendering. It draws the shape, then
 * paints the mask rectangle with a DST_OUT paint, which erases destination pixels wherever that
 * paint is opaque. The erase needs an offscreen layer so it does not also clear what lies beneath.
 * When the callback is a View, that view is switched to a hardware layer; otherwise draw wraps
 * itself in a canvas save layer. Callers move the hole with setMaskBounds.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class CutoutDrawable extends MaterialShapeDrawable {

    public final Paint maskPaint;
    public final RectF bounds;
    public int saveLayerId;

    public CutoutDrawable() {
        this(null);
    }

    public CutoutDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel != null ? shapeAppearanceModel : new ShapeAppearanceModel());

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(Color.WHITE);
        // DST_OUT keeps the destination only where this paint is transparent, so the opaque white
        // fill removes the shape's pixels inside the rectangle and the white itself never shows.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bounds = new RectF();
    }

    public void setMaskBounds(float left, float top, float right, float bottom) {
        // Invalidates only on a real change, so repeated calls with the same edges cause no
        // redraw.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (getCallback() instanceof View) {
            View view = (View) getCallback();
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            // With no View to own a hardware layer, the layer id is kept so the restore after
            // drawing pops exactly this layer.
            saveLayerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        }

        super.draw(canvas);
        // Clears the mask rectangle out of what was just drawn.
        canvas.drawRect(bounds, maskPaint);

        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(saveLayerId);
        }
    }
}
