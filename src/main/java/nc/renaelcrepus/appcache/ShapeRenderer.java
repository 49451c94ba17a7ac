/*
 * Contract for drawing onto a Canvas with a transform Matrix and an alpha, plus a bounds operation
 * on a RectF.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeRenderer extends Dependable {
    void draw(Canvas target, Matrix matrix, int alpha);

    void drawBounds(RectF rect, Matrix matrix, boolean strict);
}
