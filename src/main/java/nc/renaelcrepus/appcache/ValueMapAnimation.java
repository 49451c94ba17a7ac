/*
 * Config data built from a string-keyed map, passed straight to the ConfigData constructor with
 * nothing added.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class ValueMapAnimation extends ConfigData {
    public ValueMapAnimation(Map<String,?> map) {
        super(map);
    }
}
