/*
 * Extracts representative colours from a Bitmap. Builder.generate downsamples the bitmap and
 * quantizes its pixels into swatches through ColorQuantizer and the filters. It then wraps them in
 * a Palette and, for each ColorScheme target, picks the highest-scoring swatch into
 * targetSwatches. Palette records the most populous swatch as dominant. takenSwatchIds stops
 * active targets from reusing one colour during a generate call and is cleared when that call
 * ends. Swatch holds one colour with its pixel count, HSL values and readable text colours.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {
    public static final Filter2 defaultFilter = new Filter2() {

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            boolean rejected = false;
            if ((hsl[2] >= 0.95f) || (hsl[2] <= 0.05f)) {
                return false;
            }
            if ((hsl[0] >= 10.0f) && (hsl[0] <= 37.0f) && (hsl[1] <= 0.82f))
                rejected = true;
            return !rejected;
        }
    };
    /**
     * The weights of these ColorScheme objects are normalized in place by generate, so the change
     * persists on the objects themselves.
     */
    public final List<ColorScheme> targets;
    public final List<Swatch> swatches;
    /**
     * Keyed by swatch rgb; it is filled and then cleared inside Builder.generate.
     */
    public final SparseBooleanArray takenSwatchIds;
    /**
     * Maps each target to its chosen swatch, which is null when no swatch fell inside the target's
     * ranges.
     */
    public final Map<ColorScheme, Swatch> targetSwatches;
    public final Swatch dominantSwatch;

    public Palette(List<Swatch> swatches, List<ColorScheme> targets) {
        this.swatches = swatches;
        this.targets = targets;

        takenSwatchIds = new SparseBooleanArray();
        targetSwatches = new CollectionMap<ColorScheme, Swatch>();

        // The dominant swatch is the one with the largest population
        int maxPop = Integer.MIN_VALUE;
        // Because the comparison is strict, the earliest swatch wins a tie. An empty list leaves
        // dominantSwatch null.
        Swatch maxSwatch = null;
        for (int i = 0, count = this.swatches.size(); i < count; i++) {
            Swatch swatch = this.swatches.get(i);
            if (swatch.population > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.population;
            }
        }
        dominantSwatch = maxSwatch;
    }

    public interface Filter2 {

        boolean isAllowed(int rgb, float[] hsl);

    }

    /**
     * Builder class for generating {@link Palette} instances.
     */
    public static final class Builder {
        public final List<Swatch> swatches;
        public final Bitmap bitmap;

        public final List<ColorScheme> targets;

        /**
         * Upper bound on the number of colours passed to ColorQuantizer.
         */
        public int maxColors = 16;
        /**
         * Target pixel area of 12544 used when downsampling.
         */
        public int resizeArea = 112 * 112;
        /**
         * Consulted only when resizeArea is not positive; -1 disables it.
         */
        public int resizeMaxDimension = -1;
        public final List<Filter2> filters = new ArrayList<Filter2>();

        public Builder(Bitmap bitmap) {
            if (bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            filters.add(defaultFilter);
            this.bitmap = bitmap;
            // With swatches null, generate takes its colours from the bitmap.
            swatches = null;

            // Add the default targets
            targets = new ArrayList<ColorScheme>();
            targets.add(ColorScheme.DEFAULT);
            targets.add(ColorScheme.WARM);
            targets.add(ColorScheme.COOL);
            targets.add(ColorScheme.SOFT);
            targets.add(ColorScheme.DEEP);
            targets.add(ColorScheme.MUTED);
        }

        public Palette generate() {
            // Now create a quantizer from the Bitmap
            List<Swatch> swatches = null;
            if (bitmap != null) {
                double scaleRatio = -1;

                if (resizeArea > 0) {
                    final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                    if (bitmapArea > resizeArea) {
                        // Scales both sides by the square root of the area ratio, so the area
                        // shrinks to resizeArea. For example, 448x448 = 200704 pixels gives
                        // sqrt(12544/200704) = 0.25, which yields 112x112.
                        scaleRatio = Math.sqrt(resizeArea / (double) bitmapArea);
                    }
                } else if (resizeMaxDimension > 0) {
                    final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (maxDimension > resizeMaxDimension) {
                        // For example, a maximum side of 1000 with a limit of 250 gives a ratio of
                        // 0.25.
                        scaleRatio = resizeMaxDimension / (double) maxDimension;
                    }
                }

                final Bitmap resizedBitmap;
                if (scaleRatio <= 0) {
                    // No resize needed
                    resizedBitmap = bitmap;
                } else {
                    // Rounding up keeps each side at least 1 for any positive ratio.
                    final int width = (int) Math.ceil(bitmap.getWidth() * scaleRatio);
                    final int height = (int) Math.ceil(bitmap.getHeight() * scaleRatio);
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                }

                // Now get the resized bitmap's pixels
                final int[] pixels = new int[resizedBitmap.getWidth() * resizedBitmap.getHeight()];
                resizedBitmap.getPixels(pixels, 0, resizedBitmap.getWidth(), 0, 0,
                        resizedBitmap.getWidth(), resizedBitmap.getHeight());

                // Now actually create the quantizer
                final ColorQuantizer quantizer = new ColorQuantizer(pixels, maxColors,
                        filters.isEmpty() ? null : filters.toArray(new Filter2[filters.size()]));

                // Only a bitmap this method created is recycled; the caller's bitmap is left
                // intact.
                if (resizedBitmap != bitmap) {
                    // If we created a new bitmap, recycle it
                    resizedBitmap.recycle();
                }

                // Use the quantized colors as swatches
                swatches = quantizer.quantizedColors;
            } else {
                swatches = this.swatches;
                if (swatches == null) {
                    throw new AssertionError();
                }
            }

            final Palette palette = new Palette(swatches, targets);

            for (int i = 0, count = palette.targets.size(); i < count; i++) {
                ColorScheme target = palette.targets.get(i);

                // Normalize the positive weights so that they sum to 1
                float totalWeight = 0;
                for (int j = 0, weightCount = target.weights.length; j < weightCount; j++) {
                    float weight = target.weights[j];
                    if (weight > 0) {
                        totalWeight += weight;
                    }
                }
                // Skipping the division when no weight is positive avoids dividing by zero.
                // Otherwise weights of 2, 1 and 1 become 0.5, 0.25 and 0.25, while zero or
                // negative weights stay unchanged.
                if (totalWeight != 0) {
                    for (int j = 0, weightCount = target.weights.length; j < weightCount; j++) {
                        if (target.weights[j] > 0) {
                            target.weights[j] /= totalWeight;
                        }
                    }
                }

                // Pick the swatch with the highest score for this target
                float maxScore = 0;
                Swatch maxScoreSwatch = null;
                for (int j = 0, swatchCount = palette.swatches.size(); j < swatchCount; j++) {
                    Swatch swatch = palette.swatches.get(j);
                    final float[] hsl = swatch.getHsl();
                    // A swatch is a candidate only if its saturation lies in
                    // positions[0]..positions[2] and its lightness in stops[0]..stops[2]. Its rgb
                    // must also not already be reserved by an active target.
                    if (hsl[1] >= target.positions[0] && hsl[1] <= target.positions[2] &&
                            hsl[2] >= target.stops[0] && hsl[2] <= target.stops[2] &&
                            !palette.takenSwatchIds.get(swatch.rgb)) {
                        final float[] scoreHsl = swatch.getHsl();
                        // A fallback of 1 keeps the population divisor from being zero.
                        int dominantPop = palette.dominantSwatch != null ? palette.dominantSwatch.population : 1;
                        float saturationScore = 0;
                        float luminanceScore = 0;
                        float populationScore = 0;

                        // Each term rewards closeness to a target value. For example, with weights
                        // 0.5, 0.25 and 0.25: saturation 0.8 against a target of 1.0 gives 0.4.
                        // Lightness 0.5 against 0.5 gives 0.25, and a population of 300 against a
                        // dominant 1200 gives 0.0625, for a total of 0.7125.
                        if (target.weights[0] > 0) {
                            saturationScore = target.weights[0]
                                    * (1f - Math.abs(scoreHsl[1] - target.positions[1]));
                        }
                        if (target.weights[1] > 0) {
                            luminanceScore = target.weights[1]
                                    * (1f - Math.abs(scoreHsl[2] - target.stops[1]));
                        }
                        if (target.weights[2] > 0) {
                            populationScore = target.weights[2]
                                    * (swatch.population / (float) dominantPop);
                        }

                        final float score = saturationScore + luminanceScore + populationScore;
                        // The first candidate is taken even with a score of 0. Later ones must
                        // score strictly higher, so ties keep the earlier swatch.
                        if (maxScoreSwatch == null || score > maxScore) {
                            maxScoreSwatch = swatch;
                            maxScore = score;
                        }
                    }
                }
                // Only active targets reserve their colour, so inactive targets can share a swatch
                // with later targets.
                if (maxScoreSwatch != null && target.active) {
                    palette.takenSwatchIds.append(maxScoreSwatch.rgb, true);
                }
                palette.targetSwatches.put(target, maxScoreSwatch);
            }
            // Clearing leaves the returned palette with no reserved ids.
            palette.takenSwatchIds.clear();

            return palette;
        }
    }

    public static final class Swatch {
        public final int red;
        public final int green;
        public final int blue;
        public final int rgb;

        /**
         * Number of pixels that quantized to this colour.
         */
        public final int population;

        public float[] hsl;

        public boolean textColorsGenerated;
        public int bodyTextColor;
        public int titleTextColor;

        public Swatch(int color, int population) {
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
            rgb = color;
            this.population = population;
        }

        /**
         * Returns the same cached array on each call, so a caller holding it sees later calls
         * overwrite it.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            // HSL values are recomputed from RGB on every call
            androidx.core.graphics.ColorUtils.RGBToHSL(red, green, blue, hsl);
            return hsl;
        }

        public final void ensureTextColors() {
            // Body text needs a contrast ratio of 4.5 and title text 3.0. calculateMinimumAlpha
            // returns -1 when no alpha reaches the ratio. White is preferred for both, then black
            // for both, and otherwise each text colour is picked separately.
            if (!textColorsGenerated) {
                // First check white
                final int lightBodyAlpha =
                        androidx.core.graphics.ColorUtils.calculateMinimumAlpha(Color.WHITE, rgb, 4.5f);
                final int lightTitleAlpha =
                        androidx.core.graphics.ColorUtils.calculateMinimumAlpha(Color.WHITE, rgb, 3.0f);

                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    // If we found valid light values, use them and return
                    bodyTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, lightBodyAlpha);
                    titleTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, lightTitleAlpha);
                    textColorsGenerated = true;
                    return;
                }

                final int darkBodyAlpha =
                        androidx.core.graphics.ColorUtils.calculateMinimumAlpha(Color.BLACK, rgb, 4.5f);
                final int darkTitleAlpha =
                        androidx.core.graphics.ColorUtils.calculateMinimumAlpha(Color.BLACK, rgb, 3.0f);

                if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                    // If we found valid dark values, use them and return
                    bodyTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                    titleTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                    textColorsGenerated = true;
                    return;
                }

                // If we reach here then we can not find title and body values which use the same
                // lightness, we need to use mismatched values
                bodyTextColor = lightBodyAlpha != -1
                        ? androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, lightBodyAlpha)
                        : androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                titleTextColor = lightTitleAlpha != -1
                        ? androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, lightTitleAlpha)
                        : androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                textColorsGenerated = true;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Palette.Swatch swatch = (Palette.Swatch) o;
            // Equality uses only rgb and population; the HSL values and text colours are ignored.
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal swatches hash alike.
            return 31 * rgb + population;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(getClass().getSimpleName());
            sb.append(" [RGB: #").append(Integer.toHexString(rgb)).append(']');
            sb.append("").append(Arrays.toString(getHsl())).append(']');
            sb.append(" [Population: ").append(population).append(']');
            sb.append(" [Title Text: #");
            // The text colours are computed on first use, so toString can fill them as a side
            // effect.
            ensureTextColors();
            sb.append(Integer.toHexString(titleTextColor))
                    .append(']');
            sb.append(" [Body Text: #");
            ensureTextColors();
            sb.append(Integer.toHexString(bodyTextColor))
                    .append(']');
            return sb.toString();
        }
    }
}
