/*
 * Draws a layer as one solid-colored rectangle sized by the layer model and mapped through
 * parentMatrix. Its alpha combines the color's own alpha, the transform opacity and the parent
 * alpha, and a color filter can be set by value callback. getBounds reports the same rectangle
 * mapped through boundsMatrix.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.animation.LPaint;

public class SolidLayer extends BaseLayer {

  public final RectF rect = new RectF();
  public final Paint paint = new LPaint();
  public final float[] points = new float[8];
  public final Path path = new Path();
  public final LayerModel layerModel;
  public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    this.layerModel = layerModel;
    // Alpha starts at zero; drawLayer sets the real value before each draw.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(this.layerModel.solidColor);
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // Transform properties are handled first for any property; the color filter is handled on top
    // of that.
    transform.applyValueCallback(property, callback);
    if (property == DrawingDefaults.EMPTY_COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int solidLayerColor = Color.alpha(this.layerModel.solidColor);
    // A fully transparent solid color returns early, leaving the paint untouched.
    if (solidLayerColor == 0) {
      return;
    }
    // Three fractions multiply: color alpha 255, opacity 50 and parentAlpha 255 give 1 * 0.5 * 1 *
    // 255 = 127.5, truncated to 127. With no opacity animation the opacity counts as 100.
    int alpha = (int) ((solidLayerColor / 255f) * (transform.opacityAnimation
        == null ? 100 : transform.opacityAnimation.getCurrentValue()) / 100f * (parentAlpha / 255f) * 255);
    paint.setAlpha(alpha);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getCurrentValue());
    }
    if (alpha > 0) {
      // Four corners in order from the origin; mapping the points instead of a rectangle keeps
      // rotation and skew, so the drawn shape can be any quadrilateral.
      points[0] = 0;
      points[1] = 0;
      points[2] = this.layerModel.solidWidth;
      points[3] = 0;
      points[4] = this.layerModel.solidWidth;
      points[5] = this.layerModel.solidHeight;
      points[6] = 0;
      points[7] = this.layerModel.solidHeight;
      parentMatrix.mapPoints(points);
      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // The solid rectangle mapped by boundsMatrix replaces whatever the super call wrote into
    // outBounds.
    super.getBounds(outBounds, parentMatrix, applyParents);
    rect.set(0, 0, this.layerModel.solidWidth, this.layerModel.solidHeight);
    boundsMatrix.mapRect(rect);
    outBounds.set(rect);
  }
}
