/*
 * Holds the paints and colours for drawing shadows. One base colour is split into ambient, spot
 * and fully transparent variants.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints for drawing shadows.
 */
public class ShadowPaints {

  public static final float[] GRADIENT_POSITIONS = new float[]{0, 0.5f, 1};
  /**
   * All-zero colour arrays, which are transparent black, paired with the position arrays above.
   */
  public static final int[] GRADIENT_COLORS = new int[3];
  public static final float[] SHADOW_POSITIONS = new float[]{0, 0, 0.5f, 1};
  public static final int[] SHADOW_COLORS = new int[4];
  public final Path path = new Path();
  public final Paint shadowPaint;
  public final Paint blurPaint;
  public final Paint blurPaintCopy;
  public int alpha;
  public Paint clearPaint;
  public int ambientColor;
  public int spotColor;

  /**
   * shadowPaint must exist before setShadowColor, which writes the ambient colour into it.
   */
  public ShadowPaints() {
    clearPaint = new Paint();
    shadowPaint = new Paint();
    setShadowColor(Color.BLACK);

    clearPaint.setColor(0);

    // The fill paint is dithered, and a separate copy is kept so the two can be configured
    // independently.
    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    blurPaintCopy = new Paint(blurPaint);
  }

  /**
   * The alpha component is replaced: 68 for ambient, 20 for spot and 0 for the alpha field. The
   * RGB of shadowColor is kept.
   */
  public void setShadowColor(int shadowColor) {
    ambientColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 68);
    spotColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 20);
    alpha = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, 0);
    shadowPaint.setColor(ambientColor);
  }
}
