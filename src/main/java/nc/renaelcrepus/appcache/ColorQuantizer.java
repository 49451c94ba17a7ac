/*
 * Builds palette swatches from pixels. The constructor overwrites the caller's pixel array with
 * 15-bit colours (5 bits per channel) and counts them in a 32768-slot histogram. It then zeroes
 * colours a filter rejects and gathers the survivors into colors in ascending order. If they fit
 * within maxColors, each one becomes a swatch. Otherwise quantizePixels splits Vbox ranges of
 * colors, which are sorted in place per channel, and averages each range; the result is kept in
 * quantizedColors.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces the pixels of a bitmap to at most maxColors swatches for Palette (median cut): colours are cut to 5 bits
 * a channel and counted; colours the filters reject are dropped; when more distinct colours remain than wanted,
 * the box of colours with the largest volume is split at the median of its widest channel until there are
 * maxColors boxes, and each box gives the average colour of its pixels.
 */
public final class ColorQuantizer {

    /**
     * Five bits per channel gives 32 levels; the mask 31 extracts one channel from a packed
     * colour.
     */
    public static final int QUANTIZE_WORD_WIDTH = 5;
    public static final int QUANTIZE_WORD_MASK = (1 << QUANTIZE_WORD_WIDTH) - 1;
    public static final int COMPONENT_RED = -3;
    public static final int COMPONENT_GREEN = -2;
    public static final int COMPONENT_BLUE = -1;

    public final int[] colors;
    public final int[] histogram;
    public final List<Palette.Swatch> quantizedColors;
    public final Palette.Filter2[] filters;
    /**
     * Reused by shouldIgnoreColor(int) for every histogram slot, so no array is allocated per
     * colour.
     */
    public final float[] tempHsl = new float[3];

    public ColorQuantizer(int[] pixels, int maxColors, Palette.Filter2[] filters) {
        this.filters = filters;
        histogram = new int[1 << (QUANTIZE_WORD_WIDTH * 3)];
        for (int i = 0; i < pixels.length; i++) {
            int quantized = quantizeFromRgb888(pixels[i]);
            // The quantized value replaces the pixel in the caller's array. Example: (255, 128, 0)
            // becomes red 31, green 16, blue 0, packed as 31<<10 | 16<<5 = 32256.
            pixels[i] = quantized;
            histogram[quantized]++;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            // A rejected colour is zeroed before it is counted, so it neither gets a slot in
            // colors nor adds to any box population.
            if (histogram[color] > 0 && shouldIgnoreColor(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }
        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                // Filled in ascending slot order, so colors starts sorted by red, then green, then
                // blue.
                colors[distinctColorIndex++] = color;
            }
        }
        // With few enough colours, every remaining histogram colour becomes its own swatch without
        // cutting, and the filters are not run again.
        if (distinctColorCount <= maxColors) {
            quantizedColors = new ArrayList<>();
            for (int color : colors) {
                quantizedColors.add(new Palette.Swatch(approximateToRgb888(color), histogram[color]));
            }
        } else {
            quantizedColors = quantizePixels(maxColors);
        }
    }

    public final List<Palette.Swatch> quantizePixels(int maxColors) {
        // Largest volume first, so poll returns the box that spans the most colour space;
        // maxColors is only the queue's starting capacity.
        PriorityQueue<Vbox> queue = new PriorityQueue<>(maxColors, (a, b) -> b.getVolume() - a.getVolume());
        // This runs only when there are more than maxColors distinct colours, so the first box is
        // never empty.
        queue.offer(new Vbox(0, colors.length - 1));
        while (queue.size() < maxColors) {
            Vbox box = queue.poll();
            // A single-colour box has volume 1 and any box with several colours has at least 2. So
            // if the biggest box cannot split, none can: it is put back and splitting stops.
            if (box == null || !box.canSplit()) {
                if (box != null) {
                    queue.offer(box);
                }
                break;
            }
            // splitBox shrinks box to its lower part and returns the upper part; both go back, so
            // each pass adds one box.
            queue.offer(box.splitBox());
            queue.offer(box);
        }
        ArrayList<Palette.Swatch> swatches = new ArrayList<>(queue.size());
        for (Vbox box : queue) {
            Palette.Swatch swatch = box.getAverageColor();
            // An average can be a colour no pixel had, so the filters check each box's average
            // again.
            if (!shouldIgnoreColor(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    // A box of the colors array [lowerIndex, upperIndex] with the bounds of its colours
    public final class Vbox {
        public int lowerIndex;
        public int upperIndex;
        public int population;
        public int minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;

        public Vbox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        public final boolean canSplit() {
            return upperIndex - lowerIndex + 1 > 1;
        }

        public final void fitBox() {
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            population = 0;
            // Population weights each colour by its pixel count, and the per-channel min and max
            // set the volume; every slot in colors has a count of at least one.
            for (int i = lowerIndex; i <= upperIndex; i++) {
                int color = colors[i];
                population += histogram[color];
                int r = quantizedRed(color), g = quantizedGreen(color), b = quantizedBlue(color);
                minRed = Math.min(minRed, r);
                maxRed = Math.max(maxRed, r);
                minGreen = Math.min(minGreen, g);
                maxGreen = Math.max(maxGreen, g);
                minBlue = Math.min(minBlue, b);
                maxBlue = Math.max(maxBlue, b);
            }
        }

        // Splits at the median of the widest channel; this box keeps the lower part
        public final Vbox splitBox() {
            int splitPoint = findSplitPoint();
            // findSplitPoint returns at most upperIndex - 1, so the new upper box and the shrunk
            // lower box both keep at least one colour.
            Vbox newBox = new Vbox(splitPoint + 1, upperIndex);
            upperIndex = splitPoint;
            fitBox();
            return newBox;
        }

        public final int getLongestColorDimension() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            }
            return COMPONENT_BLUE;
        }

        public final int findSplitPoint() {
            int dimension = getLongestColorDimension();
            // Moves the chosen channel into the top bits, sorts the range by the packed value,
            // then moves it back, leaving the range ordered by that channel.
            modifySignificantOctet(dimension, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            modifySignificantOctet(dimension, lowerIndex, upperIndex);
            // Walks the sorted range until half the box's pixels are covered. Example: counts 5,
            // 1, 4 give population 10 and midpoint 5, which is reached at the first colour, so
            // that colour alone forms the lower box.
            int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += histogram[colors[i]];
                if (count >= midPoint) {
                    return Math.min(upperIndex - 1, i);
                }
            }
            return lowerIndex;
        }

        public final Palette.Swatch getAverageColor() {
            long redSum = 0, greenSum = 0, blueSum = 0;
            int totalPopulation = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                int color = colors[i];
                int colorPopulation = histogram[color];
                totalPopulation += colorPopulation;
                redSum += (long) colorPopulation * quantizedRed(color);
                greenSum += (long) colorPopulation * quantizedGreen(color);
                blueSum += (long) colorPopulation * quantizedBlue(color);
            }
            // Divides the weighted sums by the population and rounds to the nearest 5-bit level;
            // the population is never zero, because every colour in the box has a count.
            int redMean = Math.round(redSum / (float) totalPopulation);
            int greenMean = Math.round(greenSum / (float) totalPopulation);
            int blueMean = Math.round(blueSum / (float) totalPopulation);
            return new Palette.Swatch(approximateToRgb888(redMean, greenMean, blueMean), totalPopulation);
        }
    }

    // Puts the given channel in the most significant bits so that sorting orders by it; a second call undoes it
    public final void modifySignificantOctet(int dimension, int lower, int upper) {
        switch (dimension) {
            case COMPONENT_GREEN:
                for (int i = lower; i <= upper; i++) {
                    int color = colors[i];
                    // Swaps green into the red position and red into the middle; a second call
                    // swaps them back.
                    colors[i] = quantizedGreen(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | quantizedRed(color) << QUANTIZE_WORD_WIDTH
                            | quantizedBlue(color);
                }
                break;
            case COMPONENT_BLUE:
                for (int i = lower; i <= upper; i++) {
                    int color = colors[i];
                    // Swaps blue and red and keeps green in the middle; applying it twice restores
                    // the original.
                    colors[i] = quantizedBlue(color) << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)
                            | quantizedGreen(color) << QUANTIZE_WORD_WIDTH
                            | quantizedRed(color);
                }
                break;
            default:
                break;
        }
    }

    public final boolean shouldIgnoreColor(int quantizedColor) {
        int rgb = approximateToRgb888(quantizedColor);
        androidx.core.graphics.ColorUtils.colorToHSL(rgb, tempHsl);
        return shouldIgnoreColor(rgb, tempHsl);
    }

    public final boolean shouldIgnoreColor(Palette.Swatch swatch) {
        return shouldIgnoreColor(swatch.rgb, swatch.getHsl());
    }

    public final boolean shouldIgnoreColor(int rgb, float[] hsl) {
        if (filters != null) {
            for (Palette.Filter2 filter : filters) {
                // One rejecting filter is enough to ignore the colour; with a null filters array,
                // nothing is ignored.
                if (!filter.isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int quantizeFromRgb888(int color) {
        int r = modifyWordWidth(Color.red(color), 8, QUANTIZE_WORD_WIDTH);
        int g = modifyWordWidth(Color.green(color), 8, QUANTIZE_WORD_WIDTH);
        int b = modifyWordWidth(Color.blue(color), 8, QUANTIZE_WORD_WIDTH);
        return r << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH) | g << QUANTIZE_WORD_WIDTH | b;
    }

    public static int approximateToRgb888(int r, int g, int b) {
        return Color.rgb(modifyWordWidth(r, QUANTIZE_WORD_WIDTH, 8),
                modifyWordWidth(g, QUANTIZE_WORD_WIDTH, 8),
                modifyWordWidth(b, QUANTIZE_WORD_WIDTH, 8));
    }

    public static int approximateToRgb888(int color) {
        return approximateToRgb888(quantizedRed(color), quantizedGreen(color), quantizedBlue(color));
    }

    public static int quantizedRed(int color) {
        return (color >> (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH)) & QUANTIZE_WORD_MASK;
    }

    public static int quantizedGreen(int color) {
        return (color >> QUANTIZE_WORD_WIDTH) & QUANTIZE_WORD_MASK;
    }

    public static int quantizedBlue(int color) {
        return color & QUANTIZE_WORD_MASK;
    }

    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        int newValue;
        if (targetWidth > currentWidth) {
            newValue = value << (targetWidth - currentWidth);
        } else {
            // Narrowing drops low bits and widening fills them with zeros, so 31 widens to 248,
            // not 255, and approximateToRgb888 gives colours slightly darker than the brightest
            // input; the mask keeps targetWidth bits.
            newValue = value >> (currentWidth - targetWidth);
        }
        return newValue & ((1 << targetWidth) - 1);
    }
}
