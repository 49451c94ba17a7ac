/*
 * Tracks the battery's charging state and serves it over binder as an IBoostService. Clients pass
 * a binder to registerCallback and are stored as IRemoteService proxies on a shared background
 * thread. Broadcast tasks copy the client map on that thread and make the remote calls on the main
 * thread. start and stop keep a count of users: the first start restores saved timers and
 * registers a PowerReceiver, and the last stop undoes both. While the battery is full and
 * charging, a one-second tick counts up to 600000 ms and pushes the remaining minutes to clients.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;

public final class BatteryStateManager extends IBoostService.Stub {

    /**
     * Last known battery percentage; getState treats any value outside 0 to 100 as unknown (state
     * 0).
     */
    public static int batteryLevel;

    /**
     * Seeded from BatteryManager when the first client starts on API 23 and above, and flipped by
     * setCharging and clearCharging.
     */
    public static boolean isCharging;

    public static BroadcastReceiver receiver;

    public static boolean stopped;
    /**
     * Number of start calls minus stop calls, never below zero; the receiver is registered only
     * while it is positive.
     */
    public static int clientCount;
    /**
     * Milliseconds counted at full charge, advanced 1000 per timer tick and pinned at 600000;
     * saved as the first timestamp.
     */
    public static long elapsedMillis;
    /**
     * Wall-clock time of the previous tick; 0 means no tick has happened yet, so the next tick
     * only records the time.
     */
    public static long lastTimeMillis;

    public static final BatteryStateManager instance = new BatteryStateManager();

    /**
     * Returned by getMode and sent as the level of charging broadcasts; a value of 1 turns off the
     * 0.8 factor in getRemainingMinutes.
     */
    public static int chargeMode;

    public static int mode;

    /**
     * BroadcastStatusTask delivers only if its level still equals this value when it runs.
     */
    public static int threshold;

    public static int fullLevel = 100;

    public static final String elapsedKey;

    public static final Handler mainHandler;

    /**
     * Maps each client binder to its proxy; changed only by tasks posted to workHandler, so that
     * thread reads it directly and the main thread gets copies.
     */
    public static final HashMap<IBinder, IRemoteService> clients;

    /**
     * Shares its looper with timerHandler, so queued tasks and timer ticks run one at a time on
     * the same thread.
     */
    public static final Handler workHandler;

    // Ticks once a second while the battery is full and the post-charge period is running
    public static final Handler timerHandler;

    @Override
    public int getCount() {
        return mode;
    }

    @Override
    public int getLevel() {
        return threshold;
    }

    @Override
    public int getMode() {
        return chargeMode;
    }

    @Override
    public int getStatus() {
        return batteryLevel;
    }

    @Override
    public boolean isRunning() {
        return isCharging;
    }

    /**
     * Links the death recipient first so that a crashed client gets unregistered; the map insert
     * happens later on the work thread. If linking fails, the client is still registered.
     */
    @Override
    public void registerCallback(IBinder binder) {
        StringBuilder builder2 = new StringBuilder();
        builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder2.append(binder);
        try {
            binder.linkToDeath(new BinderDeathListener(binder), 1);
        } catch (RemoteException exc2) {
            exc2.printStackTrace();
        }
        workHandler.post(new RegisterClientTask(binder));
    }

    @Override
    public void unregisterCallback(IBinder binder) {
        StringBuilder builder1 = new StringBuilder();
        builder1.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder1.append(binder);
        workHandler.post(new UnregisterClientTask(binder));
    }

    /**
     * Returns 0 when the level is unknown, 1 when not charging, 2 at 80 or below, 3 from 81 to 99,
     * 4 at 100 for the first 600000 ms, and 5 after that. For example, level 100 while charging
     * with elapsedMillis 300000 gives 4.
     */
    public final int getState() {
        int level = batteryLevel;
        if (level >= 0 && level <= 100) {
            if (!isCharging) {
                return 1;
            }
            if (level <= 80) {
                return 2;
            }
            if (level < 100) {
                return 3;
            }
            return elapsedMillis < 600000L ? 4 : 5;
        } else {
            return 0;
        }
    }

    @Override
    public void start() {
        workHandler.post(StartChargingTask.instance);
    }

    @Override
    public void stop() {
        workHandler.post(StopChargingTask.instance);
    }

    /**
     * The 500 ms delay lets a newer threshold replace this one, because the task sends only if
     * threshold still equals level. The task takes level first and index as its mode.
     */
    public final void broadcastStatus(final int index, final int level) {
        if (clientCount > 0 && !clients.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            workHandler.postDelayed(new BroadcastStatusTask(level, index), 500L);
        }

    }

    /**
     * Copies the clients now so that the main thread iterates a snapshot and not the live map.
     */
    public final void broadcastLevel(int level) {
        if (clientCount > 0 && !clients.isEmpty()) {
            HashSet clientSet = new HashSet<>(clients.values());
            mainHandler.post(new BroadcastLevelTask(clientSet, level));
        }


    }

    /**
     * The 500 ms delay smooths out flapping: BroadcastChargingTask drops itself if isCharging no
     * longer matches charging.
     */
    public final void broadcastCharging(boolean charging, int level) {
        if (clientCount > 0 && !clients.isEmpty()) {
            workHandler.postDelayed(new BroadcastChargingTask(charging, level), 500L);
        }


    }

    /**
     * In states 2 and 3 the estimate is (100 - level) * 100 + 600 seconds, scaled by 0.8 unless
     * chargeMode is 1. In state 4 it is the seconds left of 600000 ms, and 0 otherwise. For
     * example, level 50 gives 5600 s, 4480 after scaling, so 74 minutes; state 4 with
     * elapsedMillis 240000 leaves 360 s, so 6 minutes.
     */
    public final int getRemainingMinutes() {
        int result = 0;
        int state = this.getState();
        if (state != 2 && state != 3) {
            if (state == 4) {
                result = (int) ((600000L - elapsedMillis) / (long) 1000);
            }
        } else {
            boolean reduced = true;
            result = (100 - batteryLevel) * 100;
            result += 600;
            if (chargeMode == 1) {
                reduced = false;
            }
            if (reduced) {
                result = (int) ((float) result * 0.8F);
            }
        }
        return result / 60;
    }

    @Override
    public int getFlags() {
        return this.getRemainingMinutes();
    }

    /**
     * Does nothing until a client has started; otherwise it broadcasts only on a real change and
     * sends chargeMode as the level.
     */
    public final void setCharging() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (clientCount <= 0) {
            return;
        }
        if (!isCharging) {
            boolean charging = true;
            isCharging = charging;
            this.broadcastCharging(charging, chargeMode);
        }
    }

    public final void clearCharging() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (clientCount <= 0) {
            return;
        }
        if (isCharging) {
            boolean charging = false;
            isCharging = charging;
            this.broadcastCharging(charging, chargeMode);
        }
    }

    /**
     * Runs on the work thread through StartChargingTask and StopChargingTask. A count reaching 1
     * on a start restores the timers and registers the receiver. Reaching 0 unregisters it and
     * clears the timers and saved timestamps. A stop made at zero is clamped back to 0 without
     * repeating the teardown.
     */
    public static final void updateClientCount(BatteryStateManager manager, boolean increment) {
        clientCount = increment ? clientCount + 1 : clientCount - 1;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});


        if (clientCount < 0) {
            clientCount = 0;
        } else if (increment && clientCount == 1) {
            Context context = TimestampPrefs.appContext;
            elapsedMillis = context.getSharedPreferences(TimestampPrefs.PREFS_FILE, 0).getLong(TimestampPrefs.KEY_FIRST_TIME, 0L);
            Context context1 = TimestampPrefs.appContext;
            lastTimeMillis = context1.getSharedPreferences(TimestampPrefs.PREFS_FILE, 0).getLong(TimestampPrefs.KEY_SECOND_TIME, 0L);
            StringDecoder.decode(new byte[]{}, new byte[]{});


            if (Build.VERSION.SDK_INT >= 23) {
                Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean charging = ((BatteryManager) systemService).isCharging();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                isCharging = charging;
            }

            receiver = new PowerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 23) {
                intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Passing workHandler makes the receiver's callbacks run on the same thread as the
                // other tasks.
                BaseApplication.instance.registerReceiver(receiver, intentFilter, null, workHandler);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } else if (clientCount == 0) {
            try {
                BaseApplication.instance.unregisterReceiver(receiver);
            } catch (Exception exc2) {
                exc2.printStackTrace();
            }
            receiver = null;
            stopped = true;
            lastTimeMillis = 0L;
            elapsedMillis = 0L;
            TimestampPrefs.INSTANCE.setFirstTimestamp(0L);
            TimestampPrefs.INSTANCE.setSecondTimestamp(0L);
        }
    }

    static {
        elapsedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        mainHandler = new Handler(Looper.getMainLooper());
        clients = new HashMap<>();
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        workHandler = new Handler(thread.getLooper());
        timerHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 102) {
                    return;
                }
                // Clearing pending ticks keeps a single tick chain alive even if 102 was sent more
                // than once.
                removeMessages(102);
                // Outside state 4 no new tick is scheduled, so the chain stops until 102 is sent
                // again.
                if (instance.getState() == 4) {
                    BatteryStateManager manager = instance;

                    if (batteryLevel == fullLevel) {
                        long duration = lastTimeMillis;
                        lastTimeMillis = System.currentTimeMillis();
                        // The first tick after a reset only records the time; later ticks add a
                        // fixed 1000 ms, not the measured gap.
                        if (duration != 0L) {
                            int oldState = manager.getState();
                            int oldTime = manager.getRemainingMinutes();
                            elapsedMillis += (long) 1000;
                            int newState = manager.getState();
                            int newTime = manager.getRemainingMinutes();
                            // Crossing into state 5 pins elapsedMillis at 600000 and reports 0.
                            // Otherwise clients hear only when the minute changes: 480000 to
                            // 481000 ms moves 120 s (2 min) to 119 s (1 min).
                            if (oldState == 4 && newState == 5) {
                                elapsedMillis = 600000L;
                                TimestampPrefs.INSTANCE.setFirstTimestamp(600000L);
                                TimestampPrefs.INSTANCE.setSecondTimestamp(lastTimeMillis);
                                manager.broadcastLevel(0);
                            } else if (oldTime != newTime) {
                                TimestampPrefs.INSTANCE.setFirstTimestamp(elapsedMillis);
                                TimestampPrefs.INSTANCE.setSecondTimestamp(lastTimeMillis);
                                manager.broadcastLevel(newTime);
                            }
                        } else {
                            TimestampPrefs.INSTANCE.setSecondTimestamp(lastTimeMillis);
                        }
                    }
                    this.sendEmptyMessageDelayed(102, 1000L);
                }
            }
        };
    }

}
