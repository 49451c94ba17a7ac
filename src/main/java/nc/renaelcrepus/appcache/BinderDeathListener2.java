package nc.renaelcrepus.appcache;

import android.os.IBinder;

public final class BinderDeathListener2 implements IBinder.DeathRecipient {
    public static final BinderDeathListener2 INSTANCE = new BinderDeathListener2();

    @Override
    public final void binderDied() {
        MonitorServiceHelper instance = MonitorServiceHelper.INSTANCE;
        MonitorServiceHelper.service = null;
    }
}
