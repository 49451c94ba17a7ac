package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.oh.app.R;
import com.oh.app.permission.PermissionGuideActivity;

import java.io.Serializable;

/**
 * Asks for the special permissions that only a settings page grants (usage access, drawing over other apps,
 * notification access, notifications, the accessibility service, starting from the background). request() opens the permission's settings
 * page with a guide over it (PermissionGuideActivity), then watches the permission for a minute: once it is granted
 * the callback hears of it. refresh() stops the watching when the app's screen is back in front.
 */
public final class PermissionRequester {

    public static final PermissionRequester INSTANCE = new PermissionRequester();

    public enum Holder {
        BACKGROUND_START_ACTIVITY(R.string.permission_request_background_start_activity_title, "background_start_activity"),
        SYSTEM_ALERT_WINDOW(R.string.permission_request_system_alert_window_title, "system_alert_window"),
        USAGE_ACCESS(R.string.permission_request_usage_access_title, "usage_access"),
        ACCESS_NOTIFICATIONS(R.string.permission_request_access_notifications_title, "access_notifications"),
        POST_NOTIFICATION(R.string.permission_request_post_notification_title, "post_notification"),
        ACCESSIBILITY(R.string.permission_request_accessibility_title, "accessibility");

        public final int titleRes;
        public final String key;

        Holder(int titleRes, String key) {
            this.titleRes = titleRes;
            this.key = key;
        }
    }

    /** Whether the app holds a permission; UNKNOWN where the system offers no way to tell (or no such setting). */
    public enum State {
        GRANTED, DENIED, UNKNOWN
    }

    public interface Callback {
        void onResult(Holder holder);
    }

    /** What the guide over a settings page shows: its text, the animation (by name) and the permission's key. */
    public static final class Info implements Serializable {
        public String title;
        public String secondaryTitle;
        public String imageName;
        public String permissionKey;

        public Info(String title, String secondaryTitle, String imageName, String permissionKey) {
            this.title = title;
            this.secondaryTitle = secondaryTitle;
            this.imageName = imageName;
            this.permissionKey = permissionKey;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getSecondaryTitle() {
            return secondaryTitle;
        }

        public final void setSecondaryTitle(String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
        }

        public final String getImageName() {
            return imageName;
        }

        public final String getPermissionKey() {
            return permissionKey;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The permission being watched, and who hears when it is granted. */
    public Holder pendingHolder;
    public Callback pendingCallback;
    public long watchUntil;
    public final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            Holder holder = pendingHolder;
            if (holder == null) {
                return;
            }
            if (stateOf(INSTANCE, BaseApplication.appContext, holder, null, 4) == State.GRANTED) {
                Callback callback = pendingCallback;
                refresh();
                if (callback != null) {
                    callback.onResult(holder);
                }
            } else if (System.currentTimeMillis() < watchUntil) {
                handler.postDelayed(this, 500L);
            } else {
                refresh();
            }
        }
    };

    private PermissionRequester() {
    }

    /** The state of the permission (the fourth argument and the mask are unused). */
    public static State stateOf(PermissionRequester requester, Context context, Holder holder, Object unused, int mask) {
        switch (holder) {
            case USAGE_ACCESS: {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    return State.UNKNOWN;
                }
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED ? State.GRANTED : State.DENIED;
            }
            case SYSTEM_ALERT_WINDOW:
                return UsageAccessChecker.isOverlayOpAllowed() ? State.GRANTED : State.DENIED;
            case ACCESS_NOTIFICATIONS:
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())
                        ? State.GRANTED : State.DENIED;
            case POST_NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? State.GRANTED : State.DENIED;
            case ACCESSIBILITY:
                return NodeFinder.isServiceEnabled() ? State.GRANTED : State.DENIED;
            default: {
                int state = UsageAccessChecker.checkPermissionState(UsageAccessChecker.keyPopup);
                return state == 0 ? State.GRANTED : state == 1 ? State.DENIED : State.UNKNOWN;
            }
        }
    }

    /** Opens the permission's settings page with the guide over it and watches for the grant. */
    public final void request(Activity activity, Holder holder, Callback callback) {
        refresh();
        String packageName = activity.getPackageName();
        Intent intent;
        switch (holder) {
            case USAGE_ACCESS:
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case SYSTEM_ALERT_WINDOW:
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                break;
            case ACCESS_NOTIFICATIONS:
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            case POST_NOTIFICATION:
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                break;
            case ACCESSIBILITY:
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                break;
            default:
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                break;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // no such settings page here: the app's own page is where the user finds the rest
            UsageAccessChecker.openAppSettings(activity);
        }
        handler.postDelayed(() -> showGuide(activity, holder), 100L);
        pendingHolder = holder;
        pendingCallback = callback;
        watchUntil = System.currentTimeMillis() + 60000L;
        handler.postDelayed(watcher, 500L);
    }

    /** Shows the guide of the permission over the settings page that is open. */
    public final void showGuide(Activity activity, Holder holder) {
        Info info = new Info(activity.getString(holder.titleRes), null, holder.key, holder.key);
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(PermissionGuideActivity.EXTRA_PERMISSION_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /** Stops watching a requested permission: the app's screen is in front again. */
    public final void refresh() {
        handler.removeCallbacks(watcher);
        pendingHolder = null;
        pendingCallback = null;
    }

    /**
     * Asks for access to all files where the system has it (Android 11 on) and the app lacks it: opens its settings
     * page for a result and answers true; false when there is nothing to ask.
     */
    public final boolean requestIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            return false;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
