/*
 * A layer that draws nothing and always reports empty bounds.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class EmptyLayer extends BaseLayer {

  public EmptyLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // Set after the super call, so any bounds the base class computed are discarded and the result
    // is always 0,0,0,0.
    outBounds.set(0, 0, 0, 0);
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
    // Do nothing
  }
}
