/*
 * Decides whether two media items count as near-duplicates by comparing three 64-bit hashes per
 * item. The Hamming distances are weighted and the sum is checked against a threshold that grows
 * as timestamps get closer and is larger for one kind of folder. It also builds a 64×64 DCT matrix
 * and its transpose at class load.
 */
package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import java.io.File;

public final class ImageSimilarity {
  public static final ImageSimilarity INSTANCE = new ImageSimilarity();

  /**
   * Orthonormal DCT-II basis: row 0 is the constant 1/8, and row u is
   * sqrt(2/64)·cos(π·u·(v+0.5)/64).
   */
  public static double[][] dctMatrix = new double[64][64];
  public static double[][] dctMatrixTransposed = new double[64][64];

  static {
    for (int i = 0; i < 64; i++) {
      dctMatrix[0][i] = 1.0 / Math.sqrt(64);
    }

    for (int u = 1; u < 64; u++) {
      for (int v = 0; v < 64; v++) {
        dctMatrix[u][v] = Math.sqrt(2.0 / 64) * Math.cos((Math.PI * u * (v + 0.5)) / 64);
      }
    }

    for (int u = 0; u < 64; u++) {
      for (int v = 0; v < 64; v++) {
        dctMatrixTransposed[u][v] = dctMatrix[v][u];
      }
    }
  }

  public final boolean isSimilar(MediaItem item1, MediaItem item2) {
    Preconditions.requireNotNullParameter(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));

    // Only items in the same parent directory can be similar; any other pair returns false.
    if (Preconditions.areEqual(new File(item1.path).getParent(), new File(item2.path).getParent())) {
      MediaFolders comparators = MediaFolders.INSTANCE;
      String path = item1.path;
      boolean inKeywordFolder;
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path);
        try {
          String parent = file.getParent();
          String lowerParent = parent.toLowerCase();
          inKeywordFolder = StringUtils.contains(lowerParent, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)
                  && comparators.isInMediaFolder(file);
        } catch (Exception e) {
          inKeywordFolder = false;
        }
      } else {
        inKeywordFolder = false;
      }

      // Equal timestamps give 1.1^1 = 1.1; a difference of 20 gives exponent 1 − 30/30 = 0, so
      // factor 1. The factor shrinks further as the gap grows.
      double timeDiffFactor = Math.pow(1.1, 1 - ((Math.abs(item1.timestamp - item2.timestamp) * 1.5) / 30));
      // Equal timestamps: threshold 22 in a keyword folder, otherwise 22/1.5 ≈ 14.67.
      double threshold = inKeywordFolder ? (20 * timeDiffFactor) : ((20 * timeDiffFactor) / 1.5);
      // The weights 299/587/114 sum to 1000, so this checks whether the weighted mean bit distance
      // is below the threshold. Invalid items are never similar.
      boolean similar = !item1.isInvalid() && !item2.isInvalid() && (
              ((hammingDistance(item1.hash0, item2.hash0) * 299) + ((hammingDistance(item1.hash1, item2.hash1) * 587) + (hammingDistance(item1.hash2, item2.hash2) * 114))) < (1000 * threshold)
      );
      if (similar) {
        return true;
      }
    }
    return false;
  }

  public final int hammingDistance(long hash1, long hash2) {
    long xor = hash1 ^ hash2;
    int distance = 0;
    // Clear the lowest set bit until none remain.
    while (xor != 0L) {
      xor ^= -xor & xor;
      distance += 1;
    }
    return distance;
  }
}
