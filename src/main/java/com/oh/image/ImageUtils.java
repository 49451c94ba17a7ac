package com.oh.image;

/**
 * Matrix helpers for image hashing.
 */
public final class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    /** The product a × b of two size × size matrices. */
    public final double[][] multiply(double[][] a, double[][] b, int size) {
        double[][] result = new double[size][size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                double sum = 0.0d;
                for (int k = 0; k < size; k++) {
                    sum += a[row][k] * b[k][col];
                }
                result[row][col] = sum;
            }
        }
        return result;
    }
}
