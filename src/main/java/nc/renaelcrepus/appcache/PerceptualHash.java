/*
 * Computes a 64-bit perceptual hash of one colour channel of a bitmap. A 64-by-64 orthonormal
 * DCT-II matrix and its transpose are built once when the class loads. computeHash copies the
 * channel into a 64-by-64 grid and passes it through ImageUtils.multiply with those two matrices.
 * It then sets one bit for each of the top-left 8-by-8 coefficients that is above their mean.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

public final class PerceptualHash {
    public static final PerceptualHash INSTANCE;
    public static final double[][] dctMatrix;
    public static final double[][] dctMatrixT;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PerceptualHash perceptualHash = new PerceptualHash();
        INSTANCE = perceptualHash;
        dctMatrix = new double[64][];
        for (int i = 0; i < 64; i++) {
            perceptualHash.dctMatrix[i] = new double[64];
        }
        // Row 0 uses 1/sqrt(64) = 0.125 and every other row uses sqrt(2/64), about 0.177, which
        // gives each row unit length.
        for (int col = 0; col < 64; col++) {
            INSTANCE.dctMatrix[0][col] = 1.0d / Math.sqrt(64.0d);
        }
        for (int row = 1; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                double[] rowValues = INSTANCE.dctMatrix[row];
                double scale = Math.sqrt(0.03125d);
                rowValues[col] = Math.cos((col + 0.5d) * (row * 3.141592653589793d) / 64) * scale;
            }
        }
        dctMatrixT = new double[64][];
        for (int i = 0; i < 64; i++) {
            INSTANCE.dctMatrixT[i] = new double[64];
        }
        for (int row = 0; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                INSTANCE.dctMatrixT[row][col] = INSTANCE.dctMatrix[col][row];
            }
        }
    }

    public final long computeHash(Bitmap bmp, int channel) {
        if (bmp == null) {
            return -1L;
        }
        double[][] pixels = new double[64][];
        for (int i = 0; i < 64; i++) {
            pixels[i] = new double[64];
        }
        for (int row = 0; row < 64; row++) {
            int length = pixels[row].length;
            for (int col = 0; col < length; col++) {
                pixels[row][col] = 0.0d;
            }
        }
        double sum = 0.0d;
        int width = bmp.getWidth();
        // Width and height must each be at most 64 to fit the grid. The grid is filled as
        // pixels[x][y], so x picks the row, and channel 0, 1 or 2 picks red, green or blue. Any
        // cells the bitmap does not cover stay 0.
        for (int x = 0; x < width; x++) {
            int height = bmp.getHeight();
            for (int y = 0; y < height; y++) {
                int[] rgb = new int[3];
                int pixel = bmp.getPixel(x, y);
                Preconditions.requireNotNullParameter(rgb, StringDecoder.decode(new byte[]{}, new byte[]{}));
                rgb[0] = Color.red(pixel);
                rgb[1] = Color.green(pixel);
                rgb[2] = Color.blue(pixel);
                pixels[x][y] = rgb[channel];
            }
        }
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        double[][] dct = imageUtils.multiply(imageUtils.multiply(dctMatrix, pixels, 64), dctMatrixT, 64);
        // Average of the top-left 8x8 coefficients, leaving out the DC term
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                if (row != 0 || col != 0) {
                    sum += dct[row][col];
                }
            }
        }
        long hash = 0L;
        // The mean divides by 63 because the coefficient at [0][0] is left out of the sum, though
        // it still gets a bit below.
        double average = sum / 63;
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                // Bits are shifted in row by row, so coefficient [r][c] ends at bit 63 - (8r + c),
                // and [0][0] becomes the sign bit.
                hash = (hash << 1) + (dct[row][col] > average ? 1 : 0);
            }
        }
        return hash;
    }
}
