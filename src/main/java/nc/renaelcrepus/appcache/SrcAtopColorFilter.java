/*
 * Tints with one color using SRC_ATOP, which keeps the target's alpha and replaces its color
 * wherever it is drawn.
 */
package nc.renaelcrepus.appcache;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class SrcAtopColorFilter extends PorterDuffColorFilter
{
    public SrcAtopColorFilter(final int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
