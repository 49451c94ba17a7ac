/*
 * Exposes one flag, true on API level 27 or higher, read once when the interface initializes.
 */
package nc.renaelcrepus.appcache;

import android.os.Build;

public interface VersionFlags {

  boolean atLeastApi27 = Build.VERSION.SDK_INT >= 27;

}
