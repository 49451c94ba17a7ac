/*
 * Pairs gradient stop positions with their colors, storing both arrays as given without copying
 * them.
 */
package nc.renaelcrepus.appcache;

public class GradientColors2 {
  public final float[] positions;

  public final int[] colors;

  public GradientColors2(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
}
