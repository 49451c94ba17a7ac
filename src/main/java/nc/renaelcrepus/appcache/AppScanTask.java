/*
 * Lists the installed applications, keeps the package names that the cleaner's filter allows, then
 * spreads storage lookups over a pool of worker threads that put their results into the owner's
 * queue. The workers share one index counter, so each package is claimed by exactly one worker.
 * The last worker to finish puts the owner's lock object into the queue as an end marker, after
 * every result that any worker produced. The owner's count includes this thread and every live
 * worker.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppScanTask implements Runnable {

    public final BoundedWorkQueue owner;

    public AppScanTask(BoundedWorkQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppStorageCleaner.ScanTask task2 = (AppStorageCleaner.ScanTask) owner;
        if (task2 == null) {
            throw null;
        } else {
            List<String> accept = new ArrayList<>();
            List<String> accept1;

            PackageManager packageManager = task2.cleaner.context.getPackageManager();
            List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);

            // accept1 is the same list as accept, and it is the name the worker threads capture.
            accept1 = accept;
            Iterator<ApplicationInfo> iterator = applicationInfos.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo next = iterator.next();
                PackageFilter packageProvider = task2.cleaner.provider;
                Preconditions.checkNotNullExpression(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!packageProvider.isPackageAllowed(next)) {
                    continue;
                }
                String packageName = next.packageName;
                Preconditions.checkNotNullExpression(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                accept.add(packageName);
            }

            // With no allowed packages no worker starts, so the end marker is queued directly
            // here.
            if (accept1.isEmpty()) {
                try {
                    owner.queue.put(owner.lock);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // nextIndex hands out list positions, and remainingWorkers counts the workers that
                // have not yet seen the list run out. Example with capacity 4 and 10 packages:
                // indices 0 to 9 are processed, then each worker draws an index of 10 or more, and
                // the fourth worker to do so takes remainingWorkers to 0 and queues the marker.
                // With capacity 0 no worker starts and no marker is queued.
                AtomicInteger nextIndex = new AtomicInteger(0);
                AtomicInteger remainingWorkers = new AtomicInteger(owner.capacity);
                int i = owner.capacity;
                for (int i2 = 0; i2 < i; i2++) {

                    // Incremented before the thread starts, so count never leaves out a worker
                    // that is already running.
                    owner.count.incrementAndGet();

                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            while (true) {
                                int index = nextIndex.getAndIncrement();
                                // 所有包都已被取走
                                if (index >= accept1.size()) {
                                    // Only the last worker out queues the marker. Every worker has
                                    // put all of its results before it reaches this point, so no
                                    // result follows the marker.
                                    if (remainingWorkers.decrementAndGet() == 0) {
                                        try {
                                            owner.queue.put(owner.lock);//扫描完毕
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    owner.count.decrementAndGet();
                                    return;
                                }
                                Object obj = accept1.get(index);
                                try {

                                    BoundedWorkQueue work = owner;
                                    AppStorageCleaner.ScanTask scan = (AppStorageCleaner.ScanTask) work;
                                    AppStorageInfo apk = null;

                                    if (scan == null) {
                                        throw null;
                                    } else {
                                        Preconditions.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        String packageName = (String) obj;
                                        // Storage info is looked up only while the cleaner's
                                        // running flag is false; otherwise the package yields
                                        // nothing and the worker moves on.
                                        if (!scan.cleaner.running) {
                                            StorageLookup tracker = scan.cleaner.tracker;
                                            apk = tracker.getStorageInfo(packageName);
                                        }

                                        // Null lookups are not queued, so the queue holds only
                                        // found entries plus the marker.
                                        if (apk != null) {
                                            owner.queue.put(apk);
                                        }
                                    }

                                } catch (InterruptedException e) {
                                    // An interrupted put drops that one result, and the worker
                                    // keeps drawing indices.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }

            // Removes this scanning thread from count; each worker removes itself as it exits.
            owner.count.decrementAndGet();
        }
    }
}
