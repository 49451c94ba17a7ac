/*
 * The class initializer builds a thread pool with 4 core threads, a maximum of 20, a 6-second
 * keep-alive and an unbounded queue. The pool's rejection handler runs the task on the caller and
 * catches anything it throws. The static methods log, prepare and release have empty bodies.
 */
package nc.renaelcrepus.appcache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Rejected tasks run on the calling thread.
        new ThreadPoolExecutor(4, 20, 6L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new RejectedExecutionHandler() {
            // Because the LinkedBlockingQueue has no bound, the pool never grows past its 4 core
            // threads, and tasks are rejected only after the executor shuts down.
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                try {
                    // Any throwable from the task is caught here, so it does not reach the thread
                    // that submitted it.
                    runnable.run();
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                }
            }
        });
    }

    public static void log(String str) {
    }

    public static void prepare() {
    }

    public static void release() {
    }
}
