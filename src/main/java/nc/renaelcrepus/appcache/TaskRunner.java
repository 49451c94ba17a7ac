/*
 * Runs the current task when execute is first called. After that, each different task passed to
 * setTask runs straight away on the caller's thread. setTask waits while execute's run is in
 * progress, and tasks always run outside the lock.
 */
package nc.renaelcrepus.appcache;

public final class TaskRunner {
    public Task task;
    public boolean started;
    public boolean running;

    public interface Task {
        void run();
    }

    public void setTask(Task task) {
        synchronized (this) {
            // Interrupts are swallowed and the wait resumes, so this loop ends only once running
            // is false.
            while (running) {
                try {
                    wait();
                } catch (InterruptedException ignored) {}
            }

            if (this.task == task) return;
            this.task = task;
            if (!started) return;
        }
        task.run();
    }

    public void execute() {
        Task task;
        synchronized (this) {
            // Only the first call does anything; later calls return at once, even while the first
            // is still running.
            if (started) return;
            started = true;
            running = true;
            task = this.task;
        }

        try {
            if (task != null) {
                task.run();
            }

        } finally {
            // Cleared in finally so that waiting setTask callers wake even if the task throws.
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }
}
