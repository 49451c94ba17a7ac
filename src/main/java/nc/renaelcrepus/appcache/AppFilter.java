/*
 * Filters installed apps and package names against a FilterConfig. A package is rejected when its
 * name is in the excluded set. isPackageAllowed also rejects system apps when skipSystemApps is
 * set, while matches applies only the name test.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppFilter implements PackageFilter, StringPredicate {
  public final FilterConfig config;

  @Override
  public boolean isPackageAllowed(ApplicationInfo application) {
    Preconditions.checkNotNullParameter(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Flag 1 is ApplicationInfo.FLAG_SYSTEM.
    if (this.config.skipSystemApps && (application.flags & 1) != 0) {
      return false;
    }
    return !this.config.excludedPackages.contains(application.packageName);
  }

  @Override
  public boolean matches(String packageName) {
    Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Only a name is given here, so the system-app check cannot apply.
    return !this.config.excludedPackages.contains(packageName);
  }

  public AppFilter(FilterConfig filterConfig) {
    Preconditions.checkNotNullParameter(filterConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.config = filterConfig;
  }

  /**
   * The filter reads this config on every call, so changes made after construction affect later
   * checks.
   */
  public static final class FilterConfig {
    public boolean skipSystemApps;
    public final Set<String> excludedPackages = new HashSet<>();
  }
}
