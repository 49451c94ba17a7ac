/*
 * Callback that adjusts a view according to a float position value.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public interface ViewTransformer
{
    void transform(final View view, final float position);
}
