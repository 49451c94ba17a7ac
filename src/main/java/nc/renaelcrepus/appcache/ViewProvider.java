/*
 * Declares abstract lookup of a View by integer id plus an attachment flag.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public abstract class ViewProvider {

    public abstract View findView(int id);

    public abstract boolean isAttached();

}
