/*
 * Runs Kotlin no-argument blocks on a shared pool of ten threads: runAsync wraps the block in a
 * Runnable that calls runTask on a worker thread.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTasks {

    public static final BackgroundTasks instance = null;

    /**
     * Core and maximum size are both 10 and the queue is unbounded. Once ten tasks are running,
     * further blocks wait in the queue rather than being rejected or starting new threads.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final void runAsync(final Function0<Unit> block) {
        Preconditions.requireNotNullParameter(block, StringDecoder.decode(new byte[]{}, new byte[]{}));
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                runTask(block);
            }
        });
    }

    public static final void runTask(Function0 block) {
        Preconditions.requireNotNullParameter(block, StringDecoder.decode(new byte[]{}, new byte[]{}));
        block.invoke();
    }
}
