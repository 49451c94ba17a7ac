/*
 * Keeps an insertion-ordered set of routes; removal locks the registry and rejects a null route.
 */
package nc.renaelcrepus.appcache;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RouteRegistry {

    public final Set<Route> routes = new LinkedHashSet<>();

    public final synchronized void removeRoute(Route route) {
        Preconditions.requireNotNullArgument(route, "route");
        this.routes.remove(route);
    }
}
