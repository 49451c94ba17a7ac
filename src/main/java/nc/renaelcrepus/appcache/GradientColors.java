/*
 * Holds parallel color and stop arrays for a gradient, where positions[i] is the stop for
 * colors[i].
 */
package nc.renaelcrepus.appcache;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

public final class GradientColors {

  @ColorInt public final int[] colors;
  public final float[] positions;

  public GradientColors(@ColorInt int startColor, @ColorInt int endColor) {
    colors = new int[] {startColor, endColor};
    positions = new float[] {0f, 1f};
  }

  public GradientColors(@ColorInt int startColor, @ColorInt int centerColor, @ColorInt int endColor) {
    colors = new int[] {startColor, centerColor, endColor};
    // The centre color sits halfway, giving stops 0, 0.5 and 1.
    positions = new float[] {0f, .5f, 1f};
  }

  public GradientColors(@NonNull List<Integer> gradientColors, @NonNull List<Float> gradientPositions) {
    // The color list sets the length; a shorter position list makes get throw, and null elements
    // fail on unboxing.
    int count = gradientColors.size();
    colors = new int[count];
    positions = new float[count];
    for (int i = 0; i < count; i++) {
      colors[i] = gradientColors.get(i);
      positions[i] = gradientPositions.get(i);
    }
  }
}
