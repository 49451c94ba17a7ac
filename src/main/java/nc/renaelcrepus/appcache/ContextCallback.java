/*
 * Callback contract that receives a Context together with a ContextOptions value.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

@Deprecated
public interface ContextCallback {
    void invoke(Context context, ContextOptions systemService);
}
