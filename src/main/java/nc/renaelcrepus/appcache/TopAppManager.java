package nc.renaelcrepus.appcache;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells which app is in front: while any user asks for it (each under its own unique string, with the frequency
 * it wants), reads the system's usage events at the fastest of those frequencies and tells the listeners when the
 * app in front changes.
 */
public final class TopAppManager {

    public static final TopAppManager instance = new TopAppManager();

    public static final CopyOnWriteArrayList<TopAppListener> listeners = new CopyOnWriteArrayList<>();

    // Remote listeners handed in through TopAppProvider
    public static final RemoteCallbackList<nc.renaelcrepus.appcache.TopAppListener> callbacks = new RemoteCallbackList<>();

    public final HashMap<String, Long> frequencies = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pollTask = this::poll;
    public long frequency;
    public long lastEventTime;
    public String topPackage = "";
    public String topActivity = "";

    public interface TopAppListener {
        void onTopAppChanged(String packageName, String activityName);
    }

    public synchronized void startMonitor(long frequency, String uniqueString) {
        Preconditions.requireNotNullParameter(uniqueString, "uniqueString");
        frequencies.put(uniqueString, Math.max(frequency, 1L));
        long fastest = Long.MAX_VALUE;
        for (long value : frequencies.values()) {
            fastest = Math.min(fastest, value);
        }
        boolean running = this.frequency > 0;
        this.frequency = fastest;
        if (!running) {
            handler.post(pollTask);
        }
    }

    public synchronized void stopMonitor(String uniqueString) {
        Preconditions.requireNotNullParameter(uniqueString, "uniqueString");
        frequencies.remove(uniqueString);
        if (frequencies.isEmpty()) {
            frequency = 0;
            handler.removeCallbacks(pollTask);
            return;
        }
        long fastest = Long.MAX_VALUE;
        for (long value : frequencies.values()) {
            fastest = Math.min(fastest, value);
        }
        frequency = fastest;
    }

    // While monitoring, the last app the poll saw (its listeners are told of each change); else read now
    public String getTopPackage() {
        if (frequency == 0) {
            readTopApp();
        }
        return topPackage;
    }

    // Reads the latest move to the front since the last one seen; true when the app in front changed
    public synchronized boolean readTopApp() {
        UsageStatsManager manager = (UsageStatsManager) BaseApplication.appContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long begin = lastEventTime > 0 ? lastEventTime : now - 24L * 60 * 60 * 1000;
        UsageEvents events;
        try {
            events = manager.queryEvents(begin, now + 1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        if (events == null) {
            return false;
        }
        String packageName = null;
        String activityName = "";
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getTimeStamp() >= lastEventTime) {
                lastEventTime = event.getTimeStamp();
                packageName = event.getPackageName();
                activityName = event.getClassName() == null ? "" : event.getClassName();
            }
        }
        if (packageName == null || (packageName.equals(topPackage) && activityName.equals(topActivity))) {
            return false;
        }
        topPackage = packageName;
        topActivity = activityName;
        return true;
    }

    public void poll() {
        if (readTopApp()) {
            for (TopAppListener listener : listeners) {
                listener.onTopAppChanged(topPackage, topActivity);
            }
        }
        synchronized (this) {
            if (frequency > 0) {
                handler.removeCallbacks(pollTask);
                handler.postDelayed(pollTask, frequency);
            }
        }
    }
}
