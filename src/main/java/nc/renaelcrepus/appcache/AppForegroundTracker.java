/*
 * Tracks whether any activity implementing ActivityMarker is started, and broadcasts foreground
 * and background transitions to this app's own package. One lazily built instance registers
 * lifecycle callbacks on BaseApplication.instance and a receiver on BaseApplication.appContext, so
 * both must exist before the first getInstance call. onActivityStarted and onActivityStopped keep
 * startedCount, and the foreground broadcast goes out when the count steps from zero to one. The
 * background broadcast comes from notifyBackgroundIfIdle, reached through delayed handler posts
 * after a destroy or a matching broadcast. broadcastSent is set with the foreground broadcast and
 * cleared by notifyBackgroundIfIdle, which sends only while it is set.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

public class AppForegroundTracker {

    public static final String actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    @SuppressLint("StaticFieldLeak")
    public static volatile AppForegroundTracker instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps two threads from both running the constructor and
     * registering duplicate callbacks and receivers.
     */
    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance; that thread must have one.
     */
    public final Handler handler = new Handler();
    public boolean broadcastSent = false;

    /**
     * Holds the last tracked activity that stopped and is cleared again when a tracked activity
     * starts; onActivityDestroyed compares against it.
     */
    public Activity resumedActivity = null;
    public int startedCount = 0;
    /**
     * Launch count read back from storage at the latest foreground transition; -1 until the first
     * one.
     */
    public int lastCount = -1;

    public AppForegroundTracker() {
        BaseApplication.instance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the destroy of the recorded stopped activity schedules the background
                // check; the 1 s delay lets a following start raise startedCount first, in which
                // case notifyBackgroundIfIdle does nothing.
                if(resumedActivity == activity) {
                    resumedActivity = null;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyBackgroundIfIdle(AppForegroundTracker.this);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities that do not implement ActivityMarker never touch the count or the
                // broadcasts.
                if (!(activity instanceof ActivityMarker)) return;

                resumedActivity = null;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // First tracked activity started: count the launch and announce the foreground state.
                if (++startedCount == 1 && !broadcastSent) {
                    broadcastSent = true;

                    // Persisted launch counter: the first launch reads the default 0 and stores 1,
                    // the next stores 2, and lastCount mirrors the stored value.
                    ContentObservers sp = ContentObservers.factory.openSingleProcess(extraName);
                    int count = sp.getInt(extraValue, 0) + 1;
                    sp.putInt(extraValue, count);
                    lastCount = count;

                    // setPackage restricts delivery to receivers in this app's own package.
                    BaseApplication.appContext.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).setPackage(BaseApplication.appContext.getPackageName()));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof ActivityMarker)) return;

                resumedActivity = activity;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Example: with tracked A and B started, startedCount is 2; stopping A leaves 1
                // and nothing happens, while stopping B reaches 0 and schedules
                // PendingStopRunnable after 10 s, leaving time for a restart to raise the count
                // again.
                if (--startedCount == 0) {
                    handler.postDelayed(new PendingStopRunnable(AppForegroundTracker.this), 10000L);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });

        BaseApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reacts only when both the action and the string extra match; TextUtils.equals
                // accepts a missing, null extra without throwing.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction()) && TextUtils.equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyBackgroundIfIdle(AppForegroundTracker.this);
                        }
                    }, 1000);
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    // Announces the background state once no tracked activity is started any more.
    public static void notifyBackgroundIfIdle(AppForegroundTracker tracker) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Rechecks startedCount when the delayed post runs, because a tracked activity may have
        // started in the meantime; clearing broadcastSent re-arms the foreground broadcast in
        // onActivityStarted.
        if (tracker.broadcastSent && tracker.startedCount == 0) {
            tracker.broadcastSent = false;

            BaseApplication.appContext.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).setPackage(BaseApplication.appContext.getPackageName()));

            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
