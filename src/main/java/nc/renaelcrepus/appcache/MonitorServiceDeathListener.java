/*
 * binderDied runs when the linked binder's process dies. It clears MonitorServiceHelper.service,
 * and one shared instance serves as the recipient.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class MonitorServiceDeathListener implements IBinder.DeathRecipient {
    public static final MonitorServiceDeathListener INSTANCE = new MonitorServiceDeathListener();

    @Override
    public final void binderDied() {
        MonitorServiceHelper.service = null;
    }
}
