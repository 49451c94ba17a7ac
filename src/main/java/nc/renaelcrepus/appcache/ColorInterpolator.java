/*
 * Blends two packed ARGB colours for an animator at fraction f. Red, green and blue are first
 * raised to the power 2.2, blended, then raised to 1/2.2 and scaled back to 0..255, while alpha is
 * blended without that curve. Each channel is blended by StringBuilders.diffScaleOffset with end,
 * start, fraction and start as arguments. A single shared instance is exposed, since the evaluator
 * keeps no state.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;

public class ColorInterpolator implements TypeEvaluator {

    public static final ColorInterpolator instance = new ColorInterpolator();

    @Override
    public Object evaluate(float f, Object startValue, Object endValue) {
        int startColor = (Integer) startValue;
        float startA = ((startColor >> 24) & 255) / 255.0f;
        // Example: a channel of 128 gives 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.2195 in linear space.
        float startR = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2);
        float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2);

        int endColor = (Integer) endValue;
        float endR = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2);
        float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2);

        float endA = ((endColor >> 24) & 255) / 255.0f;
        float aRes = StringBuilders.diffScaleOffset(endA, startA, f, startA);
        float rRes = StringBuilders.diffScaleOffset(endR, startR, f, startR);
        float gRes = StringBuilders.diffScaleOffset(endG, startG, f, startG);
        float bRes = StringBuilders.diffScaleOffset(endB, startB, f, startB);

        // Undoes the 2.2 curve, so 0.2195 maps back to about 0.502 × 255 ≈ 128.
        rRes = (float) Math.pow(rRes, 1 / 2.2) * 0xFF;
        gRes = (float) Math.pow(gRes, 1 / 2.2) * 0xFF;
        bRes = (float) Math.pow(bRes, 1 / 2.2) * 0xFF;
        // An alpha of 255 shifted left by 24 sets the sign bit, which is the usual packed form of
        // an opaque colour int.
        return (Math.round(aRes * 0xFF) << 24) | (Math.round(rRes) << 16) | (Math.round(gRes) << 8) | Math.round(bRes);
    }
}
