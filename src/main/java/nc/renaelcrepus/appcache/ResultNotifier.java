/*
 * Each listener list is copied while holding the task's lock and then called outside it, so a
 * listener can add or remove listeners without disturbing the loop in progress.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.LottieListener;

import java.util.ArrayList;

/** Posted to the main thread once a Task has its result: hands the value or the error to the task's listeners. */
public final class ResultNotifier implements Runnable {

    public final Task<?> task;

    public ResultNotifier(Task<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        Result result = task.result;
        // No result yet means there is nothing to report.
        if (result == null) {
            return;
        }
        // A null value counts as failure, even when the error is null too.
        if (result.value != null) {
            ArrayList<LottieListener> listeners;
            synchronized (task) {
                listeners = new ArrayList<LottieListener>(task.successListeners);
            }
            for (LottieListener listener : listeners) {
                listener.onResult(result.value);
            }
        } else {
            ArrayList<LottieListener> listeners;
            synchronized (task) {
                listeners = new ArrayList<LottieListener>(task.failureListeners);
            }
            // With no failure listener, the error is only logged as a warning.
            if (listeners.isEmpty()) {
                Logger.logWarning("A task failed with no failure listener: " + result.error);
                return;
            }
            for (LottieListener listener : listeners) {
                listener.onResult(result.error);
            }
        }
    }
}
