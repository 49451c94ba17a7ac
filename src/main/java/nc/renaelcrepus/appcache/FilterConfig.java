package nc.renaelcrepus.appcache;

import java.util.Collections;
import java.util.Map;

/**
 * The accessibility engine's filter settings as read from the remote config (empty when there are none).
 */
public final class FilterConfig {
    public final Map<String, ?> values;

    public FilterConfig(Map<String, ?> values) {
        this.values = values != null ? values : Collections.<String, Object>emptyMap();
    }
}
