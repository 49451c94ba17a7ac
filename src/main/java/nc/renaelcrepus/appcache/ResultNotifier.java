package nc.renaelcrepus.appcache;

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
        if (result == null) {
            return;
        }
        if (result.value != null) {
            ArrayList<Callback> listeners;
            synchronized (task) {
                listeners = new ArrayList<Callback>(task.successListeners);
            }
            for (Callback listener : listeners) {
                listener.accept(result.value);
            }
        } else {
            ArrayList<Callback> listeners;
            synchronized (task) {
                listeners = new ArrayList<Callback>(task.failureListeners);
            }
            if (listeners.isEmpty()) {
                Logger.logWarning("A task failed with no failure listener: " + result.error);
                return;
            }
            for (Callback listener : listeners) {
                listener.accept(result.error);
            }
        }
    }
}
