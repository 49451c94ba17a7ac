package nc.renaelcrepus.appcache;

import java.util.Map;

/** The network part of a ConfigSet. */
public class NetworkConfig extends ConfigData {
    public NetworkConfig(Map<String, ?> config) {
        super(config);
    }
}
