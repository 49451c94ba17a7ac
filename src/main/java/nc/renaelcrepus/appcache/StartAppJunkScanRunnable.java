package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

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
        if (ScanManager.junkCallbacks.containsKey(binder)) return;
        ScanManager.junkCallbacks.put(binder, CleanCallback2.CleanCallbackStub.asInterface(binder));
        final JunkRuleScanner scanner = new JunkRuleScanner(assetName, new JunkRuleScanner.JunkScanListener() {
            @Override
            public void onError(final CleanError cleanError) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback2 callback = ScanManager.junkCallbacks.get(binder);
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
                if (appJunkInfo.totalSize <= 0L) {
                    return;
                }
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback2 callback = ScanManager.junkCallbacks.get(binder);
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
        if (scanner.cancelled) return;
        final JunkScanPipeline pipeline = scanner.lineSource;
        // The initial count of 1 holds the pipeline open until all threads are started.
        if (pipeline.activeThreads.compareAndSet(0, 1)) {
            pipeline.pendingItems.clear();
            pipeline.results.clear();
            pipeline.activeThreads.incrementAndGet();
            new Thread(new PipelineProducer(pipeline)).start();
            final AtomicInteger remainingWorkers = new AtomicInteger(pipeline.workerCount);
            final int workerCount = pipeline.workerCount;
            for (int i = 0; i < workerCount; i++) {
                pipeline.activeThreads.incrementAndGet();
                new Thread(new PipelineWorker(pipeline, remainingWorkers)).start();
            }
            pipeline.activeThreads.incrementAndGet();
            new Thread(new PipelineCollector(pipeline)).start();
            pipeline.activeThreads.decrementAndGet();
        }
    }
}
