package nc.renaelcrepus.appcache;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The apps phone boost leaves alone: the ignore list pages add and remove package names in
 * {@link #ignoredPackages} and store the set with {@link #saveIgnoredPackages(Set)}.
 */
public final class IgnoreListManager {

    public static final IgnoreListManager INSTANCE = new IgnoreListManager();

    public static final String STORE_NAME = "boost_ignore_list";
    public static final String KEY_PACKAGES = "ignored_packages";

    public static final Set<String> ignoredPackages = new LinkedHashSet<>();

    static {
        String stored = ContentObservers.factory.openSingleProcess(STORE_NAME).getString(KEY_PACKAGES, "");
        if (!TextUtils.isEmpty(stored)) {
            ignoredPackages.addAll(Arrays.asList(stored.split("\n")));
        }
    }

    /** Stores the given package names (one a line) as the ignore list. */
    public final void saveIgnoredPackages(Set<String> packages) {
        ContentObservers.factory.openSingleProcess(STORE_NAME).putString(KEY_PACKAGES, TextUtils.join("\n", packages));
    }
}
