/*
 * Broadcast receiver that feeds battery broadcasts into the static state of BatteryStateManager.
 * Actions are matched first by string hash and then by equals. Four of the actions only set or
 * clear the charging flag. One action is processed only while clientCount is above zero: it reads
 * several integer extras, updates threshold, level, mode and charge mode, posts change
 * notifications to the registered clients on the main handler, and drives the full-charge timer
 * message 102.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class PowerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        BatteryStateManager manager;
        int prevThreshold;
        int state;
        int battery;
        int temp;
        // A null intent or a null action is ignored.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The hash picks the case quickly, and equals guards against collisions: a different
            // action with the same hash falls through to return.
            switch (action.hashCode()) {
                case -1886648615:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                        BatteryStateManager.instance.clearCharging();
                    return;
                case -1538406691:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        manager = BatteryStateManager.instance;
                        if (manager == null) {
                            throw null;
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // With no registered clients the whole update is skipped, so the static
                        // fields keep their old values until a broadcast arrives while a client is
                        // registered.
                        if (BatteryStateManager.clientCount > 0) {
                            // The first extra, which defaults to 1, maps to threshold: 1 gives 0,
                            // 2 gives 1, and 3, 4 or 5 give 2. Any other value leaves threshold
                            // unchanged. broadcastStatus fires only on an actual change and
                            // receives the old and new values.
                            temp = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            if (temp != 1) {
                                if (temp != 2) {
                                    if (temp == 3 || temp == 4 || temp == 5) {
                                        prevThreshold = BatteryStateManager.threshold;
                                        if (prevThreshold != 2) {
                                            BatteryStateManager.threshold = 2;
                                            manager.broadcastStatus(prevThreshold, 2);
                                        }
                                    }
                                } else {
                                    prevThreshold = BatteryStateManager.threshold;
                                    if (prevThreshold != 1) {
                                        BatteryStateManager.threshold = 1;
                                        manager.broadcastStatus(prevThreshold, 1);
                                    }
                                }
                            } else {
                                prevThreshold = BatteryStateManager.threshold;
                                if (prevThreshold != 0) {
                                    BatteryStateManager.threshold = 0;
                                    manager.broadcastStatus(prevThreshold, 0);
                                }
                            }
                            // The same extra also sets charging for 2 and clears it for 3; values
                            // 1, 4 and 5 leave the flag as it is.
                            if (temp == 2)
                                manager.setCharging();
                            else if (temp == 3)
                                manager.clearCharging();
                            // Level is stored as a percentage of the scale extra, and the scale
                            // itself is stored as fullLevel; for example, level 45 with scale 50
                            // gives 90. Integer division truncates the result.
                            battery = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) * 100 / (BatteryStateManager.fullLevel = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 100));
                            temp = BatteryStateManager.batteryLevel;
                            // On a change, clients get a RemoteProgressNotifier with the old and
                            // new level. It is posted to the main handler over a HashSet copy of
                            // the clients, so later edits to the map do not alter that delivery.
                            // The remaining-minutes estimate is then broadcast.
                            if (temp != battery) {
                                BatteryStateManager.batteryLevel = battery;
                                if (BatteryStateManager.clientCount > 0 && (!BatteryStateManager.clients.isEmpty())) {
                                    HashSet set = new HashSet(BatteryStateManager.clients.values());
                                    BatteryStateManager.mainHandler.post(new RemoteProgressNotifier(set, temp, battery));
                                }
                                manager.broadcastLevel(manager.getRemainingMinutes());
                            }
                            // Mode is the extra minus 273, so the default of 273 yields 0. Clients
                            // are told the old and new mode only when the value changes.
                            state = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 273) - 273;
                            prevThreshold = BatteryStateManager.mode;
                            if (prevThreshold != state) {
                                BatteryStateManager.mode = state;
                                if (BatteryStateManager.clientCount > 0 && (!BatteryStateManager.clients.isEmpty())) {
                                    HashSet set = new HashSet(BatteryStateManager.clients.values());
                                    BatteryStateManager.mainHandler.post(new ModeNotifier(set, prevThreshold, state));
                                }
                            }
                            // Charge-mode extra mapping: 1 becomes 0, 2 becomes 1 and 4 becomes 2.
                            // Other values, including the default 0, are stored unchanged.
                            battery = intent.getIntExtra(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), 0);
                            if (battery != 1) {
                                if (battery != 2) {
                                    if (battery == 4) {
                                        battery = 2;
                                    }
                                } else {
                                    battery = 1;
                                }
                            } else {
                                battery = 0;
                            }
                            if (BatteryStateManager.chargeMode != battery)
                                BatteryStateManager.chargeMode = battery;
                            // While charging with level equal to fullLevel, the first such
                            // broadcast records the time and sends message 102, after removing any
                            // queued copy so only one is pending; later broadcasts keep the stored
                            // time. In any other state the time is reset to 0 and message 102 is
                            // cancelled.
                            if (BatteryStateManager.batteryLevel == BatteryStateManager.fullLevel
                                    && BatteryStateManager.isCharging) {
                                if (BatteryStateManager.lastTimeMillis == 0L) {
                                    BatteryStateManager.lastTimeMillis = System.currentTimeMillis();
                                    BatteryStateManager.timerHandler.removeMessages(102);
                                    BatteryStateManager.timerHandler.sendEmptyMessage(102);
                                }
                            } else {
                                BatteryStateManager.lastTimeMillis = 0L;
                                BatteryStateManager.timerHandler.removeMessages(102);
                            }
                            // A drop below fullLevel resets elapsedMillis and both stored
                            // timestamps once, guarded by stopped. Reaching fullLevel again clears
                            // stopped, so the next drop resets them again.
                            if (BatteryStateManager.batteryLevel >= BatteryStateManager.fullLevel)
                                BatteryStateManager.stopped = false;
                            else if (!BatteryStateManager.stopped) {
                                BatteryStateManager.elapsedMillis = 0L;
                                TimestampPrefs.INSTANCE.setSecondTimestamp(0L);
                                TimestampPrefs.INSTANCE.setFirstTimestamp(0L);
                                BatteryStateManager.stopped = true;
                            }
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else
                            return;
                    } else
                        return;
                    break;
                case -54942926:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                        BatteryStateManager.instance.clearCharging();
                    return;
                case 948344062:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                        BatteryStateManager.instance.setCharging();
                    return;
                case 1019184907:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                        BatteryStateManager.instance.setCharging();
                    return;
            }
        }
    }
}
