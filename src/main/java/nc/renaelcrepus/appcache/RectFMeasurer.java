/*
 * Contract for reducing a RectF to a single float measurement.
 */
package nc.renaelcrepus.appcache;

import android.graphics.RectF;

public interface RectFMeasurer {
    float measure(RectF rect);
}
