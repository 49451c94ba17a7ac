/*
 * Color helpers built on Android's packed ARGB ints: alpha compositing, RGB to HSL conversion,
 * relative luminance, contrast ratio, and a search for the lowest foreground alpha that still
 * meets a contrast ratio. findMinAlpha relies on contrastRatio, which flattens translucent
 * foregrounds with compositeColor and measures both colors with luminance. luminance writes into a
 * per-thread buffer, so callers on different threads never share an array.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Color;

public final class ColorMath {
    /**
     * Filled lazily by luminance, holding one three-element array per thread.
     */
    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    public static int compositeColor(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Integer form of alpha compositing. For example, foreground alpha 128 over background
        // alpha 0 gives 255 - 255*127/255 = 128, and any opaque layer gives 255.
        int outAlpha = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;

        int outR = blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, outAlpha);
        int outG = blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, outAlpha);
        int outB = blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, outAlpha);

        return Color.argb(outAlpha, outR, outG, outB);
    }

    public static int blendChannel(int fgVal, int fgAlpha, int bgVal, int bgAlpha, int outAlpha) {
        // Returns 0 when the result is fully transparent, which avoids dividing by zero. An opaque
        // foreground channel of 200 gives (255*200*255 + 0) / (255*255) = 200.
        return (outAlpha != 0) ? ((255 * fgVal * fgAlpha) + (bgVal * bgAlpha * (255 - fgAlpha))) / (255 * outAlpha) : 0;
    }

    public static void colorToHsl(int color, float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        float rgbR = (float) r / 255.0f;
        float rgbG = (float) g / 255.0f;
        float rgbB = (float) b / 255.0f;

        float max = Math.max(rgbR, Math.max(rgbG, rgbB));
        float min = Math.min(rgbR, Math.min(rgbG, rgbB));
        float deltaMaxMin = max - min;

        float h;
        float s;
        float l = (max + min) / 2.0f;

        // Gray colors have no hue, so both hue and saturation are 0.
        if (max == min) {
            h = s = 0.0f;
        } else {
            if (max == rgbR) {
                // The hue can be negative here. For magenta (1, 0, 1) the red branch wins the tie,
                // giving h = -1, which becomes -60 and then 300 after the wrap below.
                h = ((rgbG - rgbB) / deltaMaxMin) % 6.0f;
            } else if (max == rgbG) {
                h = ((rgbB - rgbR) / deltaMaxMin) + 2.0f;
            } else {
                h = ((rgbR - rgbG) / deltaMaxMin) + 4.0f;
            }

            // Whenever max differs from min, l lies strictly between 0 and 1, so the denominator
            // is always positive.
            s = deltaMaxMin / (1.0f - Math.abs(2.0f * l - 1.0f));
        }

        h = (h * 60.0f) % 360.0f;
        if (h < 0) {
            h += 360.0f;
        }

        hsl[0] = clampFloat(h, 0.0f, 360.0f);
        hsl[1] = clampFloat(s, 0.0f, 1.0f);
        hsl[2] = clampFloat(l, 0.0f, 1.0f);
    }

    public static float clampFloat(float v, float min, float max) {
        return (v < min) ? min : (v > max) ? max : v;
    }

    public static double contrastRatio(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }
        // A translucent foreground is first flattened onto the opaque background, so luminance
        // measures the color as it is actually seen.
        if (Color.alpha(foreground) < 255) {
            foreground = ColorMath.compositeColor(foreground, background);
        }

        // The 0.05 offset bounds the ratio. Black on white gives 1.05 / 0.05 = 21, and two equal
        // colors give 1.
        double luminance1 = ColorMath.luminance(foreground) + 0.05;
        double luminance2 = ColorMath.luminance(background) + 0.05;

        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    public static double luminance(int color) {
        double[] result = xyzBuffer.get();
        if (result == null) {
            result = new double[3];
            xyzBuffer.set(result);
        }
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (result.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        double rVar = (double) r / 255;
        double gVar = (double) g / 255;
        double bVar = (double) b / 255;

        // sRGB companding to linear values
        rVar = rVar < 0.04045 ? rVar / 12.92 : Math.pow((rVar + 0.055) / 1.055, 2.4);
        gVar = gVar < 0.04045 ? gVar / 12.92 : Math.pow((gVar + 0.055) / 1.055, 2.4);
        bVar = bVar < 0.04045 ? bVar / 12.92 : Math.pow((bVar + 0.055) / 1.055, 2.4);

        // Converts linear sRGB to CIE XYZ scaled to 0..100. Only Y is returned, divided back to
        // the 0..1 range.
        result[0] = 100 * (rVar * 0.4124 + gVar * 0.3576 + bVar * 0.1805);
        result[1] = 100 * (rVar * 0.2126 + gVar * 0.7152 + bVar * 0.0722);
        result[2] = 100 * (rVar * 0.0193 + gVar * 0.1192 + bVar * 0.9505);

        return result[1] / 100;
    }

    public static int findMinAlpha(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }

        int testForeground = withAlpha(foreground, 255);
        double testRatio = contrastRatio(testForeground, background);

        // Returns -1 when even the fully opaque foreground misses the ratio.
        if (testRatio < minContrastRatio) {
            return -1;
        }

        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // binary search for the lowest alpha that still reaches the ratio
        while (numIterations <= 10
            && (maxAlpha - minAlpha) > 1
        ) {
            // Invariant: maxAlpha always meets the ratio, and minAlpha is either 0 or fails it.
            // The starting gap of 255 closes to 1 within 8 halvings, so the loop ends before the
            // 10-iteration cap.
            int testAlpha = (minAlpha + maxAlpha) / 2;
            testForeground = withAlpha(foreground, testAlpha);
            testRatio = contrastRatio(testForeground, background);

            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // maxAlpha is the lowest alpha found that still meets the ratio.
        return maxAlpha;
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces only the top byte. For example, alpha 128 places 0x80 in
        // bits 24 to 31.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
