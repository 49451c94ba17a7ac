/*
 * Starts an app storage scan for one client. It stores the binder's ICleanCallback proxy, builds
 * an AppStorageCleaner filtered to skip system apps, and starts its BoundedWorkQueue with one
 * AppScanTask thread and one QueueConsumer thread. Each storage result is posted to the handler
 * and passed to the client's onStorageInfo. An error sends onError with null and clears the
 * binder's entries.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class StartAppStorageScanRunnable implements Runnable {
    public final IBinder binder;

    public StartAppStorageScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        ScanManager.storageCallbacks.put(binder, ICleanCallback.Stub.asInterface(binder));
        final AppFilter.FilterConfig config = new AppFilter.FilterConfig();
        config.skipSystemApps = true;
        final AppStorageCleaner scanner = new AppStorageCleaner(new AppFilter(config), new AppStorageCleaner.CleanCallback() {
            @Override
            public void onError(final CleanError cleanError) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final ICleanCallback callback = ScanManager.storageCallbacks.get(binder);
                            if (callback != null) {
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Both entries are removed, so later results and a later stop find nothing
                        // for this binder.
                        ScanManager.storageCallbacks.remove(binder);
                        ScanManager.storageScanTasks.remove(binder);
                    }
                });
            }

            @Override
            public void onSuccess(final AppStorageInfo appStorageInfo) {
                Preconditions.requireNotNullParameter(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final ICleanCallback callback = ScanManager.storageCallbacks.get(binder);
                            if (callback != null) {
                                callback.onStorageInfo(appStorageInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        ScanManager.storageScanTasks.put(binder, scanner);
        // If the running flag is already set, which StopAppStorageScanRunnable also does, no
        // threads are started.
        if (scanner.running) return;
        final BoundedWorkQueue<String, AppStorageInfo> queue = scanner.queue;
        // The initial count of 1 holds the queue open until both threads are started.
        if (queue.count.compareAndSet(0, 1)) {
            // Drops leftover items from any earlier run.
            queue.queue.clear();
            // Each thread is counted before it starts. The count goes 1, 2, 3, and the final
            // decrement leaves 2, one per started thread.
            queue.count.incrementAndGet();
            new Thread(new AppScanTask(queue)).start();
            queue.count.incrementAndGet();
            new Thread(new QueueConsumer(queue)).start();
            queue.count.decrementAndGet();
        }
    }
}
