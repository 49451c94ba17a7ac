/*
 * Keeps an ongoing status notification current while ToggleConfig reports the feature enabled. On
 * class load, the static block starts a worker thread. In a process whose name passes the
 * StringUtils check, it registers a content observer once and posts refresh, and both of these
 * pass the config value to setEnabled. setEnabled registers or unregisters receiver. Its
 * broadcasts arrive on the worker thread and are handed to mainHandler. handleIntent updates
 * ToggleState and posts the view from createNotification under a fixed id, so each update replaces
 * the previous one.
 */
package nc.renaelcrepus.appcache;

import androidx.core.app.NotificationCompat;

import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BatteryStatusMonitor {

    public static final String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String channelId = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String actionUpdate = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String actionSecondary = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String actionTertiary = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String extraDelay = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final String extraLevel = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    public static final BatteryStatusMonitor INSTANCE = new BatteryStatusMonitor();

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread running the static
     * initializer, and that thread must have one or construction throws.
     */
    public static final Handler mainHandler = new Handler();

    /**
     * Bound to the HandlerThread started in the static block; receiver callbacks are delivered on
     * this thread.
     */
    public static final Handler workHandler;

    public static final ToggleBar notificationFactory = new ToggleBarNotification();

    /**
     * Tracks whether receiver is registered, as last set by setEnabled; handleIntent checks it so
     * broadcasts queued before unregistering are dropped.
     */
    public static boolean registered;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        HandlerThread workThread = new HandlerThread(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        String processName = BaseApplication.getProcessName();
        Preconditions.requireNotNullMessage(processName,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        if (StringUtils.contains(processName,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), false, 2)) {

            // compareAndSet flips false to true atomically, so the observer registration and first
            // refresh below run at most once.
            if (initialized.compareAndSet(false, true)) {
                ContentObservers.factory.registerObserver(
                        StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {

                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});

                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});

                        // Each content change re-reads the config, and setEnabled acts only when
                        // the value differs from registered.
                        BatteryStatusMonitor.INSTANCE.setEnabled(ToggleConfig.INSTANCE.isEnabled());
                    }
                });

                // Posting defers the first sync until mainHandler's looper runs, after the static
                // initializer has finished.
                mainHandler.post(BatteryStatusMonitor::refresh);
            }

        }
    }

    /**
     * Repeated calls with an unchanged config do nothing, because setEnabled returns early when
     * the value matches registered.
     */
    public static final void refresh() {

        BatteryStatusMonitor.INSTANCE.setEnabled(ToggleConfig.INSTANCE.isEnabled());
    }

    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            // Moves the work from the worker thread to mainHandler, so ToggleState updates and
            // notification posting run on that handler's thread in arrival order.
            mainHandler.post(() -> handleIntent(intent));
        }

        private static void handleIntent(Intent intent) {
            if (BatteryStatusMonitor.INSTANCE == null) throw null;
            if (BatteryStatusMonitor.registered) {
                Preconditions.concatMessage(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), intent.getAction());

                if (actionUpdate.equals(intent.getAction())) {
                    // Missing extras fall back to -1, which the range check below rejects for the
                    // level and the sentinel comparison rejects for the delay.
                    int level = intent.getIntExtra(extraLevel, 0xFFFFFFFF);
                    long delay = intent.getLongExtra(extraDelay, 0xFFFFFFFFFFFFFFFFL);
                    // Accepts only a level from 0 to 100 with a delay present; for example, level
                    // 42 with delay 3000 at time 10000 holds percent at 42 until expireTime 13000.
                    if (level >= 0 && level <= 100 && delay != 0xFFFFFFFFFFFFFFFFL) {
                        ToggleState.percent = level;
                        ToggleState.expireTime = System.currentTimeMillis() + delay;
                    }
                }

                if (BatteryStatusMonitor.registered) {
                    try {

                        // Recompute the percentage once the broadcast value has expired.
                        if (System.currentTimeMillis() > ToggleState.expireTime) {
                            long[] memorySize = MemoryStats.readMemory();
                            // Computes (first - second) * 100 / first in long arithmetic before
                            // casting, so 4000 and 1000 give 75; until the next expiry, broadcasts
                            // of other actions reuse the stored percent.
                            ToggleState.percent = (int) ((memorySize[0] - memorySize[1]) * 100 / memorySize[0]);
                        }

                        BlockedRegistry cleaner = BlockedRegistry.INSTANCE;

                        // These flags are recomputed on every accepted broadcast; security,
                        // battery and charging are always reported false here.
                        ToggleState.cpuEnabled = cleaner.isSyncDisabled();

                        ToggleState.cleanEnabled = !FeatureFlags.INSTANCE.isScanCacheValid();

                        ToggleState.securityEnabled = false;

                        ToggleState.batteryEnabled = false;

                        ToggleState.charging = false;

                        NotificationManagerCompat notificationController =
                                NotificationManagerCompat.from(BaseApplication.appContext);

                        // A fixed id makes each notify replace the previous notification instead
                        // of adding a new one.
                        notificationController.notify(
                                860001,
                                BatteryStatusMonitor.INSTANCE.createNotification());
                    } catch (Exception e) {

                        // Any failure while reading values or notifying skips only this update;
                        // later broadcasts still run.
                        Preconditions.concatMessage(
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}),
                                e);
                    }
                }
            }
        }
    };

    public final void setEnabled(boolean enabled) {

        Preconditions.concatMessage(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), enabled);

        // The receiver is touched only on a real transition, so it is never registered twice and
        // never unregistered while absent, which would throw IllegalArgumentException.
        if (registered == enabled) {
            return;
        }
        registered = enabled;

        if (enabled) {
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            intentFilter.addAction(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            intentFilter.addAction(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            intentFilter.addAction(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            intentFilter.addAction(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

            intentFilter.addAction(actionUpdate);

            intentFilter.addAction(actionSecondary);
            intentFilter.addAction(actionTertiary);
            // This action joins the filter only on API 24 and above.
            if (Build.VERSION.SDK_INT >= 24) {
                intentFilter.addAction(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
            try {
                // Passing no permission accepts any sender's matching broadcast; passing
                // workHandler delivers onReceive on the worker thread instead of the main looper.
                BaseApplication.appContext.registerReceiver(
                        receiver, intentFilter, null, workHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                BaseApplication.appContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }

    public final Notification createNotification() {
        // Channels exist only when both the device and the target SDK are 26 or higher.
        // Re-creating an existing channel id on each call leaves user-changed settings intact.
        // Importance 2 is NotificationManager.IMPORTANCE_LOW.
        if (Build.VERSION.SDK_INT >= 26 && BaseApplication.appContext
                .getApplicationInfo().targetSdkVersion >= 26) {
            try {
                NotificationChannel channel =
                        new NotificationChannel(channelId, channelId, 2);
                NotificationManager notificationManager = (NotificationManager)
                        BaseApplication.appContext
                                .getSystemService(
                                        StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}));
                // getSystemService can return null, so channel creation is skipped in that case
                // rather than throwing.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Notification result;
        String errorMessage;
        // The two branches differ only in that API 24 and above also set priority 4.
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    BaseApplication.appContext, channelId);
            builder.setSmallIcon(R.mipmap.ic_app_water_mark);
            RemoteViews remoteViews = notificationFactory.createRemoteViews();
            builder.setContent(remoteViews);
            // Ongoing with auto-cancel off, so the user cannot swipe it away and tapping does not
            // remove it.
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setPriority(4);
            result = builder.build();
            errorMessage = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    BaseApplication.appContext, channelId);
            builder.setSmallIcon(R.mipmap.ic_app_water_mark);
            RemoteViews remoteViews = notificationFactory.createRemoteViews();
            builder.setContent(remoteViews);
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            result = builder.build();
            errorMessage = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        }
        Preconditions.requireNotNullMessage(result, errorMessage);
        return result;
    }
}
