package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;

/**
 * Decides which installed applications an app storage scan looks at.
 */
public interface PackageFilter {
    boolean isPackageAllowed(ApplicationInfo application);
}
