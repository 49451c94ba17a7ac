/*
 * Paints a vertical gradient over its whole area: solid color for the top 90% of the height,
 * fading to transparent over the last 10%. The shared paint holds the current LinearGradient.
 * onSizeChanged installs an initial no-garbage gradient, and setGarbageState switches at once to
 * the no- or has-garbage colors. updateGradient rebuilds the gradient on each animation frame from
 * a color blended between the two. Each change invalidates the view so onDraw fills the bounds
 * with the new shader.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class JunkGradientView extends View {

  public final int noGarbageColor = DensityUtils.getColor(R.color.main_no_garbage_color_dark);
  public final int hasGarbageColor = DensityUtils.getColor(R.color.main_has_garbage_color_dark);
  /**
   * The trailing 0 is fully transparent ARGB and pairs with position 1.0 in gradientPositions, so
   * the bottom edge fades out.
   */
  public final int[] noGarbageColors = new int[]{this.noGarbageColor, this.noGarbageColor, 0};
  public final int[] hasGarbageColors = new int[]{this.hasGarbageColor, this.hasGarbageColor, 0};
  public final float[] gradientPositions = {0.0f, 0.9f, 1.0f};
  public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  public LinearGradient gradient;
  public final Paint paint = new Paint();

  public static final void updateGradient(JunkGradientView view, ValueAnimator valueAnimator) {
    Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Blends by animation fraction: 0 gives the no-garbage color and 1 the has-garbage color. A
    // new shader is built each frame because a LinearGradient's colors cannot be changed in place.
    int intValue = ((Number) view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(view.noGarbageColor), Integer.valueOf(view.hasGarbageColor))).intValue();
    view.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) view.getHeight(), new int[]{intValue, intValue, 0}, view.gradientPositions, Shader.TileMode.CLAMP);
    view.paint.setShader(view.gradient);
    view.invalidate();
  }

  public JunkGradientView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    new LinkedHashMap<>();

    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas != null) {
      // The paint's shader does the coloring; the rectangle only covers the view's bounds.
      canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
    }
  }

  @Override
  public void onSizeChanged(int i, int i2, int i3, int i4) {
    super.onSizeChanged(i, i2, i3, i4);
    // Only builds the initial gradient when none exists, so one set earlier by setGarbageState or
    // updateGradient is kept. The current gradient is reapplied to the paint either way.
    if (this.gradient == null) {
      this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) i2, this.noGarbageColors, this.gradientPositions, Shader.TileMode.CLAMP);
    }
    this.paint.setShader(this.gradient);
  }

  public static final void setGarbageState(boolean z, JunkGradientView view) {
    Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    StringDecoder.decode(new byte[]{}, new byte[]{});
    Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
    view.gradient = z ? new LinearGradient(0.0f, 0.0f, 0.0f, (float) view.getHeight(), view.hasGarbageColors, view.gradientPositions, Shader.TileMode.CLAMP) : new LinearGradient(0.0f, 0.0f, 0.0f, (float) view.getHeight(), view.noGarbageColors, view.gradientPositions, Shader.TileMode.CLAMP);
    view.paint.setShader(view.gradient);
    view.invalidate();
  }
}
