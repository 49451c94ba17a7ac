package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The accessibility engine's event handlers (AntiVirusEngine): one EventHandlerConfig a map of the remote config's
 * list under KEY (none when the config has no such list).
 */
public final class RemoteConfigLoader {
    public static final String KEY = "accessibility_event_handlers";

    public static List<EventHandlerConfig> load() {
        List<EventHandlerConfig> handlers = new ArrayList<>();
        for (Object item : RemoteConfig.getList(Collections.emptyList(), KEY)) {
            if (item instanceof Map) {
                handlers.add(new EventHandlerConfig((Map<String, ?>) item));
            }
        }
        return handlers;
    }
}
