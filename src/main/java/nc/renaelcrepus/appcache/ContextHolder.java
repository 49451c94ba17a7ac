/*
 * Keeps one Android Context, fixed at construction, in a public final field for ContextAware use.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

/**
 * Class that holds context
 */
public class ContextHolder implements ContextAware {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
