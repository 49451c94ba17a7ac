package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntiVirusEngine {
    public FilterConfig controller;
    public List<RemoteConfig2> eventHandler;
    public LayoutConfig pathResolver;
    public final DelayedEventRunnable pendingRunnable = new DelayedEventRunnable(null);
    public int debugTags;
    public LayoutConfig2 scanner;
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
                this.pendingEvent = null;
            }
        }
    }

    public static AntiVirusEngine getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static AntiVirusEngine instance = new AntiVirusEngine(null);
    }

    public void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.eventHandler = RemoteConfigLoader.load();
        if (PrefKeys.retrieveRemotePrefs == null) {
            PrefKeys.retrieveRemotePrefs = IntentUtils.loadValue(PrefKeys.xKey);
        }
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + PrefKeys.retrieveRemotePrefs;
        FilterConfig filterConfig = new FilterConfig(PrefKeys.retrieveRemotePrefs);
        this.controller = filterConfig;
        if (AppConfig.mCachedPkg2PermList == null) {
            AppConfig.mCachedPkg2PermList = IntentUtils.loadValue(AppConfig.key);
        }
        this.pathResolver = new LayoutConfig(AppConfig.mCachedPkg2PermList);
        if (PrefsHolder.mQualityConfig == null) {
            Map map = IntentUtils.loadValue(PrefsHolder.KEY);
            PrefsHolder.mQualityConfig = new HashMap<>(map);
        }
        this.scanner = new LayoutConfig2(PrefsHolder.mQualityConfig);
    }

    public static final String logTag;

    static {
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
