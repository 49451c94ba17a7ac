/*
 * Drains BoundedTaskRunner's taskQueue on the current thread and passes each item to
 * onResult(false, item). Taking host.lock itself acts as the stop marker, after which it calls
 * onResult(true, null) and decrements runningState.
 */
package nc.renaelcrepus.appcache;

public class QueueWorker implements Runnable {
  public final BoundedTaskRunner host;

  public QueueWorker(BoundedTaskRunner host) {
    this.host = host;
  }

  @Override
  public void run() {
    while (true) {
      try {
        Object message = host.taskQueue.take();
        if (message == host.lock) {
          break;
        }
        host.onResult(false, message);
      } catch (InterruptedException e) {
        // Interruption is only logged and the loop keeps waiting; only the lock marker ends it.
        e.printStackTrace();
      }
    }
    host.onResult(true, null);
    host.runningState.decrementAndGet();
  }
}
