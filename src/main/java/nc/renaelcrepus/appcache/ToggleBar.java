package nc.renaelcrepus.appcache;

import android.widget.RemoteViews;

/** Builds the views of the toggle bar notification (see ToggleBarNotification, BatteryStatusMonitor). */
public interface ToggleBar {
    RemoteViews createRemoteViews();
}
