/*
 * Checks whether the notification organizer listener service is running in this process and makes
 * the system rebind it. isServiceRunning looks up a system service by a decoded name, treats it as
 * the ActivityManager and scans its running-services list for an entry that matches both the
 * component and the current process id. enableService disables and then re-enables the component
 * and, on API 24 and later, also requests a listener rebind.
 */
package nc.renaelcrepus.appcache;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

import java.util.List;

public final class NotificationServiceHelper {

    public static final boolean isServiceRunning() {
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService != null) {
            // Integer.MAX_VALUE asks for every running service the platform will report, and a
            // null list counts as not running.
            List<ActivityManager.RunningServiceInfo> runningService = ((ActivityManager)systemService).getRunningServices(Integer.MAX_VALUE);
            if (runningService == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), runningService.size());
            ComponentName componentName = new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class);
            boolean running = false;
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningService) {
                // Both the component and the pid must match, so an instance in another process
                // does not count; the loop keeps scanning after a match.
                if (Preconditions.areEqual(runningServiceInfo.service, componentName) && runningServiceInfo.pid == android.os.Process.myPid()) running = true;
            }
            return running;
        }
        // This is reached only when the system service lookup returned null, which is reported as
        // an exception rather than as false.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void enableService() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PackageManager packageManager = BaseApplication.appContext.getPackageManager();
        // State 2 is COMPONENT_ENABLED_STATE_DISABLED and state 1 on the next line is ENABLED; the
        // flag 1 is DONT_KILL_APP, so toggling the component does not kill the app.
        packageManager.setComponentEnabledSetting(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class), 2, 1);
        packageManager.setComponentEnabledSetting(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class), 1, 1);
        if (Build.VERSION.SDK_INT >= 24) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // requestRebind exists only from API 24, which is why it sits behind the version
            // check.
            NotificationListenerService.requestRebind(new ComponentName(BaseApplication.appContext, NotificationOrganizerService.class));
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
}
