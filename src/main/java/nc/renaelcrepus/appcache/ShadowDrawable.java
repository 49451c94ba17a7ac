/*
 * Drawable whose drawing, alpha and colour-filter methods do nothing and which reports itself as
 * translucent. Its static helpers adjust values by (1 − cos 45°).
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    public static final double cos45 = Math.cos(Math.toRadians(45.0));

    /**
     * With even true, this adds (1 − cos 45°) × value, about 0.2929 × value, so base 4 and value
     * 10 give about 6.93. With even false, valueBase comes back unchanged.
     */
    public static float interpolateOffset(float valueBase, float value, boolean even) {
        if (even) {
            return valueBase + ((float) ((1.0 - cos45) * value));
        }
        return valueBase;
    }

    /**
     * Like interpolateOffset, but the base is first multiplied by 1.5, so base 4 and value 10 with
     * even true give 6 + 2.93 ≈ 8.93.
     */
    public static float interpolateScaled(float valueBase, float value, boolean even) {
        if (even) {
            return valueBase * 1.5f + ((float) ((1.0 - cos45) * value));
        }
        return valueBase * 1.5f;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
