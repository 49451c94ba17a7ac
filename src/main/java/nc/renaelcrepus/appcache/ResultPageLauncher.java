/*
 * Starts an activity for this app's package, shows the overlay permission guide, and polls on the
 * main thread until the overlay operation is allowed before running a callback. launchWithCallback
 * sends a service message and starts the activity from a URI built from the package name. It then
 * posts the SYSTEM_ALERT_WINDOW guide after 100 ms, queues message 10088 carrying the runnable
 * after 2 seconds, and queues 10089 after 60 seconds. MainThreadHandler rechecks on each 10088 and
 * re-sends it while the check fails. 10089 removes any pending 10088.
 */
package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ResultPageLauncher {

    public static final String intentAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final ResultPageLauncher INSTANCE = new ResultPageLauncher();

    public static final MainThreadHandler handler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.requireNotNullExpressionValue(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The handler is bound to the main looper, so the permission checks and the callback run
        // on the UI thread.
        handler = new MainThreadHandler(mainLooper);
    }

    public final void launchWithCallback(BaseDialogActivity dialogActivity, final Runnable runnable) {
        Preconditions.requireNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ServiceMessages.sendMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity at the
            // top of the task instead of stacking a new one.
            Intent addFlags = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), BaseApplication.appContext.getPackageName()))).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            dialogActivity.startActivity(addFlags);
        } catch (Exception e) {
            // A failed start is only logged, and the guide and polling are still scheduled.
            e.printStackTrace();
        }
        handler.postDelayed(() -> showPermissionGuide(dialogActivity), 100L);
        // Clears 10088 and 10089 left from an earlier launch, so repeated launches do not run two
        // polling loops or let an old timeout cut the new one short.
        handler.removeMessages(10088);
        handler.removeMessages(10089);
        Message obtain = Message.obtain();
        obtain.what = 10088;
        obtain.obj = runnable;
        handler.sendMessageDelayed(obtain, 2000L);
        handler.sendEmptyMessageDelayed(10089, 60000L);
    }

    public static final void showPermissionGuide(BaseDialogActivity dialogActivity) {
        Preconditions.requireNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PermissionRequester.INSTANCE.showGuide(dialogActivity, PermissionRequester.Holder.SYSTEM_ALERT_WINDOW);
    }

    // Retries the pending callback every 2 seconds until the permission is granted or 60 seconds pass.
    public static final class MainThreadHandler extends Handler {

        public MainThreadHandler(Looper looper) {
            super(looper);
            Preconditions.requireNotNullParameter(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            int i = message.what;
            // Message codes other than 10088 and 10089 are ignored.
            if (i != 10088) {
                if (i == 10089) {
                    removeMessages(10088);
                }
            } else if (message.obj != null) {
                Runnable runnable = (Runnable) message.obj;
                // Each 10088 rechecks the overlay operation.
                boolean overlayOpAllowed = UsageAccessChecker.isOverlayOpAllowed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), overlayOpAllowed);
                if (overlayOpAllowed) {
                    runnable.run();
                    // Clears every pending message and posted runnable on this handler, including
                    // the 60-second timeout, once the callback has run.
                    removeCallbacksAndMessages(null);
                    return;
                }
                Message obtain = Message.obtain();
                obtain.what = 10088;
                obtain.obj = runnable;
                sendMessageDelayed(obtain, 2000L);
            } else {
                // A 10088 message without a runnable fails with a NullPointerException.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
