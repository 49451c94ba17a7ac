package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public static final BinderDeathListener INSTANCE = new BinderDeathListener();

    @Override
    public final void binderDied() {
        MonitorServiceHelper instance = MonitorServiceHelper.INSTANCE;
        MonitorServiceHelper.monitorService = null;
    }
}
