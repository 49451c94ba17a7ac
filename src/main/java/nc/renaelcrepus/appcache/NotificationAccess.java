package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

/**
 * The notification organizer's access to the notifications: whether the user granted the app notification access,
 * whether its listener service is connected, and whether the organizer is on (turned on, with access).
 */
public final class NotificationAccess {

    private NotificationAccess() {
    }

    /** Whether the user granted this app notification access. */
    public static boolean isGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the organizer's listener service is connected to the status bar. */
    public static boolean isServiceRunning(Context context) {
        NotificationOrganizerService service = NotificationOrganizerService.instance;
        return service != null && service.connected;
    }

    /** Whether the organizer is on: turned on by the user, with notification access. */
    public static boolean isEnabled() {
        return BlockedPackageStore.isEnabled() && isGranted(BaseApplication.appContext);
    }

    /** Opens the organizer's list of blocked notifications while it is on, else its guide. */
    public static void open(Activity activity) {
        Class<?> target = isEnabled() && isServiceRunning(activity)
                ? OrganizerBlockedActivity.class : OrganizerGuideActivity.class;
        Intent intent = new Intent(activity, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Takes the package's other notifications still in the status bar away too. */
    public static void clearPackage(String packageName) {
        NotificationOrganizerService service = NotificationOrganizerService.instance;
        if (service == null || !service.connected || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            StatusBarNotification[] active = service.getActiveNotifications();
            if (active == null) {
                return;
            }
            for (StatusBarNotification notification : active) {
                if (packageName.equals(notification.getPackageName()) && notification.isClearable()) {
                    service.cancelNotification(notification.getKey());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
