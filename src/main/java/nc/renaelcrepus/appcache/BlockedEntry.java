package nc.renaelcrepus.appcache;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * A notification the notification organizer blocked: taken from the status bar (NotificationOrganizerService) and
 * kept as a record of the blocked notifications' provider (BlockedPackageStore), whose record id it then carries.
 */
public final class BlockedEntry {
    /** The record's id in the blocked notifications' provider. */
    public long id;
    public String packageName = "";
    public String title = "";
    public String text = "";
    public String channelId = "";
    public long postTime;
    // The notification itself, while it is in the status bar
    public int notificationId;
    public String tag = "";
    public String key = "";
    public Notification notification;
    public PendingIntent contentIntent;
    public Drawable icon;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
