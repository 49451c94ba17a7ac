/*
 * Holds parameter sets as three parallel three-element float arrays and builds six shared presets
 * once, when the class loads. The constructor gives every instance the same base values, and the
 * static block then overwrites a few slots of each preset in place, either directly or through the
 * three static adjust helpers.
 */
package nc.renaelcrepus.appcache;

public final class ColorScheme {
    public static final ColorScheme DEFAULT = new ColorScheme();
    public static final ColorScheme WARM;
    public static final ColorScheme COOL;
    public static final ColorScheme SOFT;
    public static final ColorScheme DEEP;
    public static final ColorScheme MUTED;
    /**
     * The array references are final but their elements can still be written, so editing a
     * preset's arrays changes it for every holder of that preset.
     */
    public final float[] positions = new float[3];
    public final float[] stops = new float[3];
    public final float[] weights = new float[3];
    public boolean active = true;

    static {
        // DEFAULT is built by its field initializer before this block runs, so its arrays already
        // hold the base values. After these edits and adjustWeights, DEFAULT has stops {0.55,
        // 0.74, 1.0} and positions {0.35, 1.0, 1.0}.
        float[] defaultStops = DEFAULT.stops;
        defaultStops[0] = 0.55F;
        defaultStops[1] = 0.74F;
        adjustWeights(DEFAULT);
        WARM = new ColorScheme();
        adjustStops(WARM);
        adjustWeights(WARM);
        COOL = new ColorScheme();
        float[] coolStops = COOL.stops;
        coolStops[1] = 0.26F;
        coolStops[2] = 0.45F;
        adjustWeights(COOL);
        SOFT = new ColorScheme();
        float[] softStops = SOFT.stops;
        softStops[0] = 0.55F;
        softStops[1] = 0.74F;
        adjustPositions(SOFT);
        DEEP = new ColorScheme();
        adjustStops(DEEP);
        adjustPositions(DEEP);
        MUTED = new ColorScheme();
        float[] mutedStops = MUTED.stops;
        mutedStops[1] = 0.26F;
        mutedStops[2] = 0.45F;
        adjustPositions(MUTED);
    }

    public ColorScheme() {
        positions[0] = 0.0F;
        positions[1] = 0.5F;
        positions[2] = 1.0F;
        stops[0] = 0.0F;
        stops[1] = 0.5F;
        stops[2] = 1.0F;
        weights[0] = 0.24F;
        weights[1] = 0.52F;
        weights[2] = 0.24F;
    }

    /**
     * Overwrites only slots 1 and 2 of positions and leaves slot 0 as it was.
     */
    public static void adjustPositions(ColorScheme scheme) {
        float[] positions = scheme.positions;
        positions[1] = 0.3F;
        positions[2] = 0.4F;
    }

    public static void adjustWeights(ColorScheme scheme) {
        float[] positions = scheme.positions;
        positions[0] = 0.35F;
        positions[1] = 1.0F;
    }

    public static void adjustStops(ColorScheme scheme) {
        float[] stops = scheme.stops;
        stops[0] = 0.3F;
        stops[1] = 0.5F;
        stops[2] = 0.7F;
    }
}
