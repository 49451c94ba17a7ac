package nc.renaelcrepus.appcache;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from the background (a receiver or a phone state callback): through a PendingIntent, which
 * the system lets an app send where a plain startActivity from the background is refused; directly if that fails.
 */
public final class StarterHelper {

    private StarterHelper() {
    }

    public static void launchAndNotify(Context context, Intent intent) {
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                    .send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
