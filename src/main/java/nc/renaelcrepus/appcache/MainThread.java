package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The wait on the main thread for the usage access the user is sent to grant: message 10086 holds what to run once
 * the access is there and checks again every 2 seconds; message 10087 ends the wait. sendEvent shows the guide of
 * the permission over the system page.
 */
public final class MainThread {

    public static final Handler handler = new UsageAccessHandler(Looper.getMainLooper());

    public static void sendEvent(Activity activity) {
        PermissionRequester.INSTANCE.showGuide(activity, PermissionRequester.Holder.USAGE_ACCESS);
    }

    public static final class UsageAccessHandler extends Handler {

        public UsageAccessHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 10087) {
                removeMessages(10086);
            } else if (message.what == 10086 && message.obj != null) {
                Runnable runnable = (Runnable) message.obj;
                if (!UsageAccessChecker.isAutoStartDenied()) {
                    runnable.run();
                    removeCallbacksAndMessages(null);
                    return;
                }
                Message next = Message.obtain();
                next.what = 10086;
                next.obj = runnable;
                sendMessageDelayed(next, 2000L);
            }
        }
    }
}
