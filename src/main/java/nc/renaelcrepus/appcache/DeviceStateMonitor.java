package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** The device's battery state as the last battery broadcast tells it. */
public final class DeviceStateMonitor {

    public static final DeviceStateMonitor INSTANCE = new DeviceStateMonitor();

    /** The battery level in percent, or 100 when no battery broadcast was sent yet. */
    public final int getLevel() {
        Intent battery = BaseApplication.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level < 0 || scale <= 0 ? 100 : level * 100 / scale;
    }
}
