package nc.renaelcrepus.appcache;

import android.graphics.RectF;

/**
 * A corner size that stays the same whatever the shape's bounds.
 */
public final class FixedCornerSize implements RectFMeasurer {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float measure(RectF rect) {
        return size;
    }
}
