/*
 * Gives the whole process one shared thread pool.
 */
package nc.renaelcrepus.appcache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is at least 4 and the maximum is twice that, so 8 CPUs give 8 core and 16
     * maximum threads. Up to 128 tasks wait in the queue before extra threads are started, and
     * idle extra threads stop after 60 seconds.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(Math.max(4, cpuCount), Math.max(4, cpuCount) * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));

    public final ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
