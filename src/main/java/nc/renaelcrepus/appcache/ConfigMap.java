/*
 * Passes a string-keyed configuration map straight to the ConfigData constructor.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class ConfigMap extends ConfigData {
    public ConfigMap(Map<String, ?> config) {
        super(config);
    }
}
