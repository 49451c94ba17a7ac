package nc.renaelcrepus.appcache;

/**
 * Sizes of HexagonBorderView's drawing: the radius of the light that sweeps the inner hexagon and the half heights
 * of the bars cut out of the outer hexagon.
 */
public final class HexagonBorderMetrics {
    public static final float circleRadius = DensityUtils.dpToPx(140);
    public static final float rectTopOffset = DensityUtils.dpToPx(3);
    public static final float rectBottomOffset = DensityUtils.dpToPx(3);

    private HexagonBorderMetrics() {
    }
}
