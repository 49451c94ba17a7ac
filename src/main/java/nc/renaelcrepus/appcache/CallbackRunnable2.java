/*
 * Adapts a Dispatcher.Task to Runnable, so running it simply calls the task's execute method.
 */
package nc.renaelcrepus.appcache;

public class CallbackRunnable2 implements Runnable {
    public final Dispatcher.Task task;

    public CallbackRunnable2(Dispatcher dispatcher, Dispatcher.Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
