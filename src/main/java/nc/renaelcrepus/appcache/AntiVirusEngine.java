/*
 * Keeps one process-wide engine that receives accessibility events and builds filter, layout and
 * versioned config objects from remote config maps. Construction registers an AccessibilityWatcher
 * wrapping this engine with AccessibilityBridge. DelayedEventRunnable holds a queued event and
 * hands it to eventProcessor when run. init must run before controller, pathResolver, scanner or
 * eventHandler are read, since they stay null until then.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntiVirusEngine {
    public FilterConfig controller;
    public List<EventHandlerConfig> eventHandler;
    public LayoutConfig pathResolver;
    /**
     * Running it with a pending event needs eventProcessor set, otherwise a NullPointerException
     * follows.
     */
    public final DelayedEventRunnable pendingRunnable = new DelayedEventRunnable(null);
    public int debugTags;
    public VersionedConfigSets scanner;
    public EventProcessor eventProcessor;

    public AntiVirusEngine(AccessibilityWatcher accessibilityWatcher) {
        AccessibilityBridge.instance.register(new AccessibilityWatcher(this), NodeFinder.retrieveHandler(null));
    }

    public class DelayedEventRunnable implements Runnable {
        public Handler handler = NodeFinder.retrieveHandler(null);
        public AccessibilityEvent pendingEvent;

        public DelayedEventRunnable(AccessibilityWatcher watcher) {
        }

        @Override
        public void run() {
            AccessibilityEvent event = this.pendingEvent;
            if (event != null) {
                AntiVirusEngine.this.eventProcessor.handle(event);
                // Cleared after handling, so a second run does nothing until a new event is
                // stored.
                this.pendingEvent = null;
            }
        }
    }

    public static AntiVirusEngine getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes this happen once
         * even across threads.
         */
        public static AntiVirusEngine instance = new AntiVirusEngine(null);
    }

    public void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.eventHandler = RemoteConfigLoader.load();
        // Each static map loads only while null, so later init calls reuse the first maps while
        // eventHandler reloads every time.
        if (PrefKeys.values == null) {
            PrefKeys.values = RemoteConfig.getMap(new HashMap<String, Object>(), PrefKeys.keyPrimary);
        }
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + PrefKeys.values;
        this.controller = new FilterConfig(PrefKeys.values);
        if (AppConfig.configValues == null) {
            AppConfig.configValues = RemoteConfig.getMap(new HashMap<String, Object>(), AppConfig.CONFIG_NAME);
        }
        this.pathResolver = new LayoutConfig(AppConfig.configValues);
        if (PrefsHolder.settings == null) {
            Map map = RemoteConfig.getMap(new HashMap<String, Object>(), PrefsHolder.KEY);
            PrefsHolder.settings = new HashMap<>(map);
        }
        this.scanner = new VersionedConfigSets(PrefsHolder.settings);
    }

    public static final String logTag;

    static {
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
