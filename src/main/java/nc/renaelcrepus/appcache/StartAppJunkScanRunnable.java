/*
 * Starts a rule-based junk scan for one client using the named asset, and launches its worker pool
 * directly. It returns early if the binder already has a junk callback or the scanner is
 * cancelled. Otherwise it resets the pool's queues and starts one PipelineProducer, maxWorkers
 * QueueDrainer threads that share a countdown, and one MessageLoop. Found items of non-positive
 * size are dropped before being posted to the handler for the client's AppJunkCallback.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class StartAppJunkScanRunnable implements Runnable {
    public final IBinder binder;
    public final String assetName;

    public StartAppJunkScanRunnable(final IBinder binder, final String assetName) {
        this.binder = binder;
        this.assetName = assetName;
    }

    @Override
    public final void run() {
        // Any junk callback for this binder blocks a second start, including one left by an
        // app-cache or junk-file scan.
        if (ScanManager.junkCallbacks.containsKey(binder)) return;
        ScanManager.junkCallbacks.put(binder, AppJunkCallback.CleanCallbackStub.asInterface(binder));
        final JunkRuleScanner scanner = new JunkRuleScanner(assetName, new JunkRuleScanner.JunkScanListener() {
            @Override
            public void onError(final CleanError cleanError) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final AppJunkCallback callback = ScanManager.junkCallbacks.get(binder);
                            if (callback != null) {
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        ScanManager.junkCallbacks.remove(binder);
                        ScanManager.junkScanTasks.remove(binder);
                    }
                });
            }

            @Override
            public void onJunkFound(final AppJunkInfo appJunkInfo) {
                Preconditions.requireNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Filtered on the scan thread, so empty items never cost a handler post.
                if (appJunkInfo.fileSize <= 0L) {
                    return;
                }
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final AppJunkCallback callback = ScanManager.junkCallbacks.get(binder);
                            if (callback != null) {
                                callback.onJunkFound(appJunkInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        ScanManager.junkScanTasks.put(binder, scanner);
        // StopAppJunkScanRunnable sets this flag; if it is already set, no threads are launched.
        if (scanner.cancelled) return;
        final WorkerPool<String, List<AppJunkInfo>> pipeline = scanner.lineSource;
        // The initial count of 1 holds the pipeline open until all threads are started.
        if (pipeline.activeCount.compareAndSet(0, 1)) {
            // Clearing both queues drops anything left from an earlier run of this pool.
            pipeline.queue.clear();
            pipeline.signalQueue.clear();
            // Each thread is counted before it starts. With maxWorkers of 4 the count goes 1, 2,
            // 6, 7, and the final decrement leaves 6, one per started thread.
            pipeline.activeCount.incrementAndGet();
            new Thread(new PipelineProducer(pipeline)).start();
            // Starts at maxWorkers and is shared by every QueueDrainer thread.
            final AtomicInteger remainingWorkers = new AtomicInteger(pipeline.maxWorkers);
            final int workerCount = pipeline.maxWorkers;
            for (int i = 0; i < workerCount; i++) {
                pipeline.activeCount.incrementAndGet();
                new Thread(new QueueDrainer(pipeline, remainingWorkers)).start();
            }
            pipeline.activeCount.incrementAndGet();
            new Thread(new MessageLoop(pipeline)).start();
            pipeline.activeCount.decrementAndGet();
        }
    }
}
