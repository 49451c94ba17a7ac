/*
 * Measures a size for a rectangle as another measurer's result plus a fixed offset, never below
 * zero.
 */
package nc.renaelcrepus.appcache;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements RectFMeasurer {
    public final RectFMeasurer delegate;
    public final float offset;

    public OffsetCornerSize(float offset, RectFMeasurer delegate) {
        // Nested offsets are collapsed: wrapping an OffsetCornerSize adds its offset and takes its
        // delegate. For example, new OffsetCornerSize(2, new OffsetCornerSize(3, d)) holds offset
        // 5 over d, and equals compares this flattened form.
        while (delegate instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) delegate).offset;
            delegate = ((OffsetCornerSize) delegate).delegate;
        }
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public float measure(RectF rect) {
        // Clamped at zero, so a delegate result of 4 with an offset of -6 yields 0 rather than -2.
        return Math.max(0.0f, this.delegate.measure(rect) + this.offset);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize other = (OffsetCornerSize) obj;
        return this.delegate.equals(other.delegate) && this.offset == other.offset;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.delegate, Float.valueOf(this.offset)});
    }
}
