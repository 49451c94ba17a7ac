/*
 * Base for objects that carry a shared mutable attribute map and an overridable reset hook.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;
import java.util.Map;

public abstract class AttributeHolder {
    public final Map<String, Object> attributes = new HashMap<>();

    public void reset() {
    }
}
