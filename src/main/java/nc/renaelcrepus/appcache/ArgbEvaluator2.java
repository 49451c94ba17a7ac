/*
 * Blends two packed ARGB colour integers for Android animations. The red, green and blue channels
 * are scaled to 0–1, raised to the power 2.2, mixed, and then raised to 1/2.2, while alpha is
 * mixed without the power step. The evaluator has no instance fields, so the shared instance can
 * be reused.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;

public class ArgbEvaluator2 implements TypeEvaluator {
    public static final ArgbEvaluator2 instance = new ArgbEvaluator2();

    @Override
    public Object evaluate(float weight, Object src, Object dst) {
        int argb = (Integer) src & 0xFFFFFFFF;
        float a0 = (argb >> 24 & 0xFF) / 255f;
        // Each colour channel is scaled to 0–1 and raised to 2.2 before mixing, so a mid value of
        // 128 becomes about 0.22 here.
        float r0 = (float) Math.pow((argb >> 16 & 0xFF) / 255f, 2.2);
        float g0 = (float) Math.pow((argb >> 8 & 0xFF) / 255f, 2.2);
        float b0 = (float) Math.pow((argb & 0xFF) / 255f, 2.2);
        argb = (Integer) dst & 0xFFFFFFFF;
        float a1 = (argb >> 24 & 0xFF) / 255f;
        float r1 = (float) Math.pow((argb >> 16 & 0xFF) / 255f, 2.2);
        float g1 = (float) Math.pow((argb >> 8 & 0xFF) / 255f, 2.2);
        float b1 = (float) Math.pow((argb & 0xFF) / 255f, 2.2);

        float a = StringBuilders.diffScaleOffset(a1, a0, weight, a0);
        float r2 = StringBuilders.diffScaleOffset(r1, r0, weight, r0);
        float g = StringBuilders.diffScaleOffset(g1, g0, weight, g0);
        float b = StringBuilders.diffScaleOffset(b1, b0, weight, b0);

        // Raising to 1/2.2 undoes the earlier power, so a channel that is 128 at both ends comes
        // back as about 128 after rounding.
        r0 = (float) Math.pow(r2, 1 / 2.2) * 255f;
        g0 = (float) Math.pow(g, 1 / 2.2) * 255f;
        b0 = (float) Math.pow(b, 1 / 2.2) * 255f;
        // Alpha 1.0 rounds to 255 and moves into the top byte, which makes an opaque result a
        // negative int as usual for ARGB.
        return Math.round(a * 255f) << 24 | Math.round(r0) << 16 |
                Math.round(g0) << 8 | Math.round(b0);
    }
}
