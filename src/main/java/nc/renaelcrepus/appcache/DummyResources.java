/*
 * Resources subclass whose constructor passes one null argument to the superclass.
 */
package nc.renaelcrepus.appcache;

import android.content.res.Resources;

public class DummyResources extends Resources {
    protected DummyResources() {
        super(null);
    }
}
