/*
 * Contract for named items; resolveDependencies receives the caller's resolved and unresolved
 * lists to work on.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public interface Dependable {
    String getName();

    void resolveDependencies(List<Dependable> resolved, List<Dependable> unresolved);
}
