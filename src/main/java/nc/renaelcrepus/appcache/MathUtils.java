package nc.renaelcrepus.appcache;

import com.airbnb.lottie.model.KeyPath;

import android.graphics.PointF;

import java.util.List;

public class MathUtils {

  /**
   * Calculates the remainder of <code>dividend / divisor</code>, both truncated to ints, where the
   * result has the same sign as the <code>divisor</code>.
   *
   * @param dividend The number to be divided by the divisor.
   * @param divisor The number to divide the dividend by.
   * @return The remainder of dividend / divisor where the result has the same sign as the second
   *         argument to this method.
   */
  public static int floorMod(float dividend, float divisor) {
    int iDividend = (int) dividend;
    int iDivisor = (int) divisor;
    int floorDiv = (iDividend / iDivisor);
    int sign = iDividend ^ iDivisor;
    if (sign < 0 && floorDiv * iDivisor != iDividend) {
      floorDiv--;
    }

    return iDividend - iDivisor * floorDiv;
  }

  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  public static float lerp(float a, float b, float percentage) {
    return StringBuilders.diffScaleOffset(b, a, percentage, a);
  }

  public static float clamp(float num, float min, float max){
    return Math.max(min, Math.min(max, num));
  }

  public static int clampInt(int num, int min, int max){
    return Math.max(min, Math.min(max, num));
  }

  public static double clampDouble(double num, double min, double max){
    return Math.max(min, Math.min(max, num));
  }

  public static int lerpInt(int a, int b, float percentage) {
    return (int) (a + (percentage * (b - a)));
  }

  public static PointF tempPoint = new PointF();

  public static boolean isInRange(float x, float min, float max) {
    return x >= min && x <= max;
  }

  /**
   * If <code>fullyQualifiedKeyPath</code> matches the name of <code>content</code> at
   * <code>depth</code>, adds <code>keyPath</code> extended by that name and resolved to
   * <code>content</code> to <code>outPathList</code>.
   */
  public static void addMatchingItem(KeyPath fullyQualifiedKeyPath, int depth,
      List<KeyPath> outPathList, KeyPath keyPath,
      RuleMatcherApi content) {
    if (fullyQualifiedKeyPath.matches(content.getName(), depth)) {
      outPathList.add(keyPath
          .addKey(content.getName())
          .resolve(content));
    }
  }
}
