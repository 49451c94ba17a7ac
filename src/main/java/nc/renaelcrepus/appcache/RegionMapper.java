/*
 * Maps pairs of normalized x, y values in sourcePoints into a region's coordinates, writing them
 * into mappedPoints. The output array is reused while its length matches the input and is
 * reallocated otherwise. A plain CellRect scales by its width and height and offsets by its left
 * and top edges, a null region copies the points unchanged, and a PackLoader.PackedRegion picks
 * its scale and offset by splitCoords and divides by its source's width and height.
 */
package nc.renaelcrepus.appcache;

public class RegionMapper extends ColorBase {

    public float offsetY;
    public float rotation;
    public CellRect region;
    public int pixelHeight;
    public float[] sourcePoints;
    public short[] pixelWidth;
    public short[] indices;
    public float[] mappedPoints;

    public final RgbaColor color = new RgbaColor(1.0F, 1.0F, 1.0F, 1.0F);

    public void mapPoints() {
        float[] sp = sourcePoints;
        float[] mapped = mappedPoints;

        if (mapped == null || mapped.length != sp.length) {
            mapped = new float[sp.length];
            mappedPoints = mapped;
        }

        // Points are read two at a time, so sourcePoints needs an even length or the last y lookup
        // goes out of bounds.
        int n = mapped.length, i;
        CellRect region = this.region;
        float sx, sy, tx, ty;
        if (region instanceof PackLoader.PackedRegion) {
            PackLoader.PackedRegion nr = (PackLoader.PackedRegion) region;
            float u0 = region.left, v0 = region.top,
                    u1 = nr.source.getWidth(),
                    v1 = nr.source.getHeight();
            // Rotated regions swap and flip the point axes.
            switch (nr.splitCoords) {
                case 90:
                    // In the 90 and 270 cases each output x comes from the input y and each output
                    // y from the input x.
                    tx = u0 - (nr.padTop - nr.width - nr.originalWidth) / u1;
                    ty = v0 - (nr.padLeft - nr.height - nr.originalHeight) / v1;

                    sx = nr.padTop / u1;
                    sy = nr.padLeft / v1;

                    for (i = 0; i < n; i += 2) {
                        mapped[i] = sp[i + 1] * sx + tx;
                        mapped[i + 1] = StringBuilders.diffScaleOffset(1.0F, sp[i], sy, ty);
                    }
                    return;
                case 180:
                    tx = u0 - (nr.padLeft - nr.height - nr.originalWidth) / u1;
                    ty = v0 - (nr.width) / v1;

                    sx = nr.padLeft / u1;
                    sy = nr.padTop / v1;

                    for (i = 0; i < n; i += 2) {
                        mapped[i] = StringBuilders.diffScaleOffset(1.0F, sp[i], sx, tx);
                        mapped[i + 1] = StringBuilders.diffScaleOffset(1.0F, sp[i + 1], sy, ty);
                    }
                    return;
                case 270:
                    tx = u0 - (nr.width) / u1;
                    ty = v0 - (nr.height) / v1;

                    sx = nr.padTop / u1;
                    sy = nr.padLeft / v1;

                    for (i = 0; i < n; i += 2) {
                        mapped[i] = StringBuilders.diffScaleOffset(1.0F, sp[i + 1], sx, tx);
                        mapped[i + 1] = sp[i] * sy + ty;
                    }
                    return;
                default:
                    tx = u0 - (nr.height) / u1;
                    ty = v0 - (nr.padTop - nr.width - nr.originalHeight) / v1;

                    sx = nr.padLeft / u1;
                    sy = nr.padTop / v1;
                    // The default case breaks instead of returning, so its scale and offset feed
                    // the shared loop at the end.
                    break;
            }
        } else if (region == null) {
            sx = 1;
            sy = 1;
            tx = 0.0F;
            ty = 0.0F;
        } else {
            tx = region.left;
            ty = region.top;

            // For example, left 0.25, top 0.5, right 0.75 and bottom 1 map the point 0.5, 0.5 to
            // 0.5, 0.75.
            sx = region.right - tx;
            sy = region.bottom - ty;
        }

        for (i = 0; i < n; i += 2) {
            mapped[i] = sp[i] * sx + tx;
            mapped[i + 1] = sp[i + 1] * sy + ty;
        }
    }

    public RegionMapper(String name) {
        super(name);
    }

    public CellRect getRegion() {
        // Unlike mapPoints, which treats a missing region as identity, this accessor throws when
        // none is set.
        if(region == null)
            throw new IllegalStateException("Region has not been set: " + this);
        return region;
    }

}
