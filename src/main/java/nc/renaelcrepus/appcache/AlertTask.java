/*
 * Opens the external alert screen over whatever app is in front, but only for the task that is
 * still AutoCleanManager's current one; any other task is dropped.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.app.modules.externalalert.ExternalAlertActivity;

/** Shows AutoCleanManager's current alert: opens ExternalAlertActivity over whatever app is in front. */
public final class AlertTask {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final void show(AlertTask alertTask, AlertEvent task) {
        // Compared by identity, so a task that is no longer current does nothing.
        if (AutoCleanManager.currentTask != task) {
            return;
        }
        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, ExternalAlertActivity.class);
        // NEW_TASK is needed to start an activity from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
