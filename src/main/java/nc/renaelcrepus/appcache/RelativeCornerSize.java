package nc.renaelcrepus.appcache;

import android.graphics.RectF;

/**
 * A corner size given as a fraction of the height of the shape's bounds.
 */
public final class RelativeCornerSize implements RectFMeasurer {
    public final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float measure(RectF rect) {
        return percent * rect.height();
    }
}
