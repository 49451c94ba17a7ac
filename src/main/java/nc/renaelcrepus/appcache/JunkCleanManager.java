/*
 * Runs four scan tasks at once (storage info, junk, cache and residual items), collects their
 * results in shared static lists and a running byte total, and reports to listeners on the main
 * thread. Each found item is appended to its list, added to totalSize and may trigger a throttled
 * progress post. pendingTasks is set to 4 before any task starts, and each task's onFinished
 * decrements it through onTaskFinished. The call that brings it to zero runs publishResults, which
 * saves every list to preferences and posts completion. When saved results are still valid,
 * startScan reloads them instead of scanning.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.app.modules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class JunkCleanManager {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Minimum gap in milliseconds between two progress posts from throttleNotify.
     */
    private static final long NOTIFY_INTERVAL = 200;

    /**
     * All scan state below is static, so it is shared by every instance, not only this one.
     */
    public static final JunkCleanManager INSTANCE = new JunkCleanManager();

    /**
     * One result list per task: storage info from the service connector, then junk, cache and
     * residual items from the three cleaners. A fresh scan clears them, and collectResults refills
     * them from preferences.
     */
    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> cacheInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> residualInfos = new ArrayList<>();

    /**
     * Sum of cacheSize or fileSize over every item added to the lists; progress and completion
     * report this value.
     */
    public static final AtomicLong totalSize = new AtomicLong(0);

    /**
     * Number of tasks not yet finished: 4 during a fresh scan, 0 when idle; any value above zero
     * means a scan is running.
     */
    public static AtomicInteger pendingTasks = new AtomicInteger(0);
    /**
     * Time of the last progress post; startScan sets it one interval in the past so the first
     * throttleNotify call passes at once.
     */
    public static long lastNotifyTime = 0;

    /**
     * Set true by the matching task's onFinished and reset to false when a fresh scan starts.
     */
    public static boolean storageDone = false;
    public static boolean junkDone = false;
    public static boolean cacheDone = false;
    public static boolean residualDone = false;

    /**
     * Every listener callback is posted through this handler, so listeners always run on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A copy-on-write set ignores duplicate listeners, and each notify loop walks a snapshot, so a
     * listener may remove itself during a callback.
     */
    public static final CopyOnWriteArraySet<ScanListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * onStageChanged receives the index of the task that just finished (0 storage, 1 junk, 2
     * cache, 3 residual); onComplete fires once per publishResults.
     */
    public interface ScanListener {
        void onProgress(long currentSize);

        void onComplete(long totalSize);

        void onStageChanged(int completedStages);
    }

    public final boolean isScanning() {
        return pendingTasks.get() > 0;
    }

    public final void addListener(ScanListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A second call during a running scan does nothing; listeners already registered receive
        // that scan's results.
        if (isScanning()) return;

        // 缓存结果仍有效时直接读取已保存的结果
        if (FeatureFlags.INSTANCE.isCleanCacheValid()) {
            // Restores the lists and totalSize, then publishResults saves them again and posts
            // onComplete, so listeners get a completion without a new scan.
            collectResults();
            publishResults();
            return;
        }

        lastNotifyTime = System.currentTimeMillis() - NOTIFY_INTERVAL;
        totalSize.set(0);
        // The count is set before any task is launched, so a task that finishes quickly cannot
        // bring it to zero early. The memory entry below also needs pendingTasks above zero for
        // its throttleNotify to post.
        pendingTasks.set(4);
        storageInfos.clear();
        junkInfos.clear();
        cacheInfos.clear();
        residualInfos.clear();
        storageDone = false;
        junkDone = false;
        cacheDone = false;
        residualDone = false;

        // The memory entry is added only when at least two values come back; its size is mem[0] -
        // mem[1], so 4000 and 1500 add 2500 to the total. It is not one of the four counted tasks.
        long[] mem = MemoryStats.readMemory();
        if (mem.length >= 2) {
            AppStorageInfo memJunk = new AppStorageInfo();
            memJunk.setLabel(StringDecoder.decode(new byte[]{}, new byte[]{}));
            memJunk.cacheSize = mem[0] - mem[1];
            storageInfos.add(memJunk);
            totalSize.addAndGet(memJunk.cacheSize);
            throttleNotify();
        }

        // Task 0 appends every storage info it receives, with no filter on size.
        CleanServiceConnector cleanConnector = new CleanServiceConnector(null);
        cleanConnector.connect(new CleanServiceConnector.ScanListener() {
            @Override
            public void onStorageInfo(AppStorageInfo info) {
                storageInfos.add(info);
                totalSize.addAndGet(info.cacheSize);
                throttleNotify();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                storageDone = true;
                onTaskFinished(JunkCleanManager.this, 0);
            }
        });

        AppJunkCleaner junkController = new AppJunkCleaner(null, 1);
        AppJunkCleaner.CleanCallback junkCallback = new AppJunkCleaner.CleanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo info) {
                // Zero-size items are dropped, so they never show in a list or trigger progress;
                // the cache and residual callbacks do the same.
                if (info.fileSize == 0) return;
                junkInfos.add(info);
                totalSize.addAndGet(info.fileSize);
                throttleNotify();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                junkDone = true;
                onTaskFinished(JunkCleanManager.this, 1);
            }
        };
        // The timeout runnable and the scan callback share the timeoutFired flag. The callback's
        // existing listener is used when CacheAction holds one; otherwise CleanService is bound
        // with BIND_AUTO_CREATE.
        if (junkController.pendingListener == null) {
            BooleanHolder timeoutFired = new BooleanHolder();
            timeoutFired.enabled = false;
            CallbackRunnable timeoutRunnable = new CallbackRunnable(junkController, timeoutFired, junkCallback);
            JunkScanCallback callback = new JunkScanCallback(junkController, timeoutFired, junkCallback, timeoutRunnable);
            junkController.pendingListener = callback;
            ActionFallback listener = new ActionFallback(timeoutRunnable, callback);
            RemoteListener existingListener = CacheAction.listener;
            if (existingListener != null) {
                listener.transform(existingListener);
            } else {
                ResetAction action = new ResetAction(listener);
                Context context = BaseApplication.appContext;
                Intent intent = new Intent(context, CleanService.class);
                Context appContext = BaseApplication.appContext;
                appContext.bindService(intent, new BoundServiceConnection(action), Context.BIND_AUTO_CREATE);
            }
            // The timeout runnable is scheduled 30000 ms ahead on the controller's own handler.
            junkController.mainHandler.postDelayed(new RunnableWrapper(timeoutRunnable), 30000L);
        }

        AppJunkCleaner cacheCleaner = new AppJunkCleaner(null, 1);
        cacheCleaner.clean(AppJunkCleaner.CACHE_TARGET, new AppJunkCleaner.CleanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo junk) {
                if (junk.fileSize == 0) return;
                cacheInfos.add(junk);
                totalSize.addAndGet(junk.fileSize);
                throttleNotify();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                cacheDone = true;
                onTaskFinished(JunkCleanManager.this, 2);
            }
        });

        AppJunkCleaner residualCleaner = new AppJunkCleaner(null, 1);
        residualCleaner.clean(AppJunkCleaner.RESIDUAL_TARGET, new AppJunkCleaner.CleanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo junk) {
                if (junk.fileSize == 0) return;
                residualInfos.add(junk);
                totalSize.addAndGet(junk.fileSize);
                throttleNotify();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                residualDone = true;
                onTaskFinished(JunkCleanManager.this, 3);
            }
        });
    }

    /**
     * The stage post goes out first, then the count drops; for example, after three finishes the
     * count is 1 and the fourth makes it 0. publishResults then runs at once on the thread that
     * delivered that last onFinished.
     */
    public static final void onTaskFinished(JunkCleanManager manager, int stage) {
        mainHandler.post(() -> notifyStage(stage));
        if (pendingTasks.decrementAndGet() == 0) {
            manager.publishResults();
        }
    }

    public final void publishResults() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});

        // The total is read once, so the saved KEY_CACHE_SIZE and the onComplete value are the
        // same number.
        final long finalSize = totalSize.get();

        int cleanVersion = LaunchCountProvider.getCachedValue();
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putInt(FeatureFlags.KEY_CLEAN_VERSION, cleanVersion);
        long currentTime = System.currentTimeMillis();
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putLong(FeatureFlags.KEY_CLEAN_TIME, currentTime);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putLong(FeatureFlags.KEY_CACHE_SIZE, finalSize);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Storage info goes under KEY_CLEAN_STATE, junk under KEY_CLEAN_LIST, cache under
        // KEY_APP_JUNK_INFO and residual under KEY_CLEAN_CACHE. Each list is copied into a new
        // holder.
        AppStorageData storageData = new AppStorageData();
        storageData.storageInfos.addAll(storageInfos);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putParcelable(FeatureFlags.KEY_CLEAN_STATE, storageData);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppJunkInfoData junkData = new AppJunkInfoData();
        junkData.junkInfos.addAll(junkInfos);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putParcelable(FeatureFlags.KEY_CLEAN_LIST, junkData);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppJunkInfoData cacheData = new AppJunkInfoData();
        cacheData.junkInfos.addAll(cacheInfos);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putParcelable(FeatureFlags.KEY_APP_JUNK_INFO, cacheData);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppJunkInfoData residualData = new AppJunkInfoData();
        residualData.junkInfos.addAll(residualInfos);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .putParcelable(FeatureFlags.KEY_CLEAN_CACHE, residualData);

        mainHandler.post(() -> notifyComplete(finalSize));
    }

    public final void collectResults() {
        // Does nothing while a scan is running, so saved data cannot overwrite the lists being
        // filled.
        if (pendingTasks.get() > 0) return;

        storageInfos.clear();
        junkInfos.clear();
        cacheInfos.clear();
        residualInfos.clear();

        // Each read passes an empty holder as the default, so a missing key gives an empty list.
        Parcelable storageData = ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .getParcelable(FeatureFlags.KEY_CLEAN_STATE, AppStorageData.class, new AppStorageData());
        storageInfos.addAll(((AppStorageData) storageData).storageInfos);
        Parcelable junkData = ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .getParcelable(FeatureFlags.KEY_CLEAN_LIST, AppJunkInfoData.class, new AppJunkInfoData());
        junkInfos.addAll(((AppJunkInfoData) junkData).junkInfos);
        // The cache list is read through FeatureFlags.getAppJunkInfos rather than by a direct read
        // of KEY_APP_JUNK_INFO.
        cacheInfos.addAll(FeatureFlags.INSTANCE.getAppJunkInfos());
        Parcelable residualData = ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME)
                .getParcelable(FeatureFlags.KEY_CLEAN_CACHE, AppJunkInfoData.class, new AppJunkInfoData());
        residualInfos.addAll(((AppJunkInfoData) residualData).junkInfos);

        // The total is worked out again from the loaded items rather than read from
        // KEY_CACHE_SIZE. For example, storage 100 + 200, junk 50, no cache and residual 25 give
        // 375.
        long size = 0;
        for (AppStorageInfo info : storageInfos) size += info.cacheSize;
        for (AppJunkInfo info : junkInfos) size += info.fileSize;
        for (AppJunkInfo info : cacheInfos) size += info.fileSize;
        for (AppJunkInfo info : residualInfos) size += info.fileSize;

        totalSize.set(size);
    }

    public final void throttleNotify() {
        long current = System.currentTimeMillis();
        // With the last post at 1000, a call at 1150 is skipped and a call at 1200 posts and moves
        // lastNotifyTime to 1200. No progress is posted once the count reaches zero.
        if (current - lastNotifyTime >= NOTIFY_INTERVAL && pendingTasks.get() > 0) {
            lastNotifyTime = current;
            // The size is taken now, not when the main thread runs the post.
            final long size = totalSize.get();
            mainHandler.post(() -> notifyProgress(size));
        }
    }

    /**
     * Runs on the main thread through mainHandler posts.
     */
    public final static void notifyProgress(long currentSize) {
        for (JunkCleanManager.ScanListener listener : listeners) {
            listener.onProgress(currentSize);
        }
    }

    public final static void notifyComplete(long totalSize) {
        for (JunkCleanManager.ScanListener listener : listeners) {
            listener.onComplete(totalSize);
        }
    }

    public final static void notifyStage(int completedStages) {
        for (JunkCleanManager.ScanListener listener : listeners) {
            listener.onStageChanged(completedStages);
        }
    }

    public final List<AppJunkInfo> getCacheInfos() {
        // Returns a shallow copy; changing the returned list leaves the shared list as it is, but
        // the item objects are shared.
        return new java.util.ArrayList<>(cacheInfos);
    }
}
