/*
 * Defers a single call to OptApplication.scheduleHourlyTimer until the message queue it is added
 * to first goes idle, then drops itself from that queue.
 */
package nc.renaelcrepus.appcache;

import android.os.MessageQueue;

import com.oh.app.OptApplication;

public final class AppIdleHandler implements MessageQueue.IdleHandler {


    public final OptApplication application;
    public int idleCount;

    public AppIdleHandler(OptApplication application) {
        this.application = application;
    }

    @Override
    public boolean queueIdle() {
        // On the first idle pass it returns true, so the queue keeps the handler. On the next pass
        // it returns false, so the queue removes it and the timer call happens once per instance.
        if (this.idleCount == 0) {
            OptApplication.scheduleHourlyTimer(this.application);
            this.idleCount++;
            return true;
        } else {
            return false;
        }
    }
}
