package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers timed dismiss events to {@link Callback} instances on the main thread.
 */
public class TimedDismissManager {

    public static TimedDismissManager instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // only message type 0 (timeout) is handled here
            if (message.what != 0) {
                return false;
            }
            TimedDismissManager manager = TimedDismissManager.this;
            TimeoutRecord record = (TimeoutRecord) message.obj;
            synchronized (manager.lock) {
                if (record != null) {
                    Callback callback = record.callbackRef.get();
                    if (callback != null) {
                        manager.handler.removeCallbacksAndMessages(record);
                        callback.onDismissed(2);
                    }
                }
                return true;
            }
        }
    });

    /** Callback interface that should be implemented to receive result after timed dismiss. */
    public interface Callback {

        /**
         * Called when the timed dismiss has expired.
         *
         * @param event the reason why it was dismissed
         */
        void onDismissed(int event);
    }

    public static class TimeoutRecord {
        public WeakReference<Callback> callbackRef;
    }
}
