/*
 * Resources subclass built through a single null argument, with a public static sPatched flag.
 */
package nc.renaelcrepus.appcache;

import android.content.res.Resources;

public class SafeResources extends Resources {

    protected SafeResources() {
        super(null);
    }

    public static boolean sPatched = false;
}
