package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * One tick of a promote item's timer: once its permission is granted the timer stops and the item's callback runs
 * on the main thread; after a minute without the grant the timer stops too.
 */
public final class TickTask extends TimerTask {

    public static final int MAX_TICKS = 60;

    public final PromoteItem item;

    public TickTask(PromoteItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.elapsed++;
        boolean granted = PermissionRequester.stateOf(PermissionRequester.INSTANCE, BaseApplication.appContext,
                item.holder, null, 4) == PermissionRequester.State.GRANTED;
        if (granted || item.elapsed >= MAX_TICKS) {
            cancel();
            if (item.timer != null) {
                item.timer.cancel();
                item.timer = null;
            }
            if (granted) {
                new Handler(Looper.getMainLooper()).post(item.callback);
            }
        }
    }
}
