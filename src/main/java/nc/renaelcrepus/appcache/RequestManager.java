/*
 * Manages image requests for one lifecycle. It registers itself and a connectivity monitor with
 * the DataObserver, tracks requests in a RequestTracker and targets in a TargetTracker, and adds
 * itself to the loader's shared managers list. Lifecycle start resumes unfinished requests, stop
 * pauses running ones, and destroy clears every target and request, unregisters both observers and
 * removes the manager from the list. clearRequest asks this manager first, then every registered
 * manager, and clears the request directly only if none of them takes it.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.RequestBuilder;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManager implements ComponentCallbacks2, LifecycleListener {
    /**
     * Locked options limited to Bitmap resources, built once in the static block.
     */
    public static final BaseRecord DEFAULT_REQUEST_OPTIONS;
    public final Context context;
    public final ImageLoader components;
    /**
     * Set once in the constructor, under this object's lock, to a copy of the loader defaults with
     * both auto-clone and lock turned on.
     */
    public BaseRecord requestOptions;
    public final ConnectivityMonitor connectivityMonitor;
    public final DataObserver lifecycle;
    public final TreeNode2 treeNode;
    public final RequestTracker requestTracker;
    public final TargetTracker targetTracker = new TargetTracker();
    /**
     * Registers this manager with the lifecycle later on the main handler; onDestroy removes it so
     * a registration that has not yet run never happens after teardown.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            lifecycle.registerObserver(RequestManager.this);
        }
    };
    public final Handler mainHandler;
    /**
     * Copy-on-write list seeded from the loader context's default listeners.
     */
    public final CopyOnWriteArrayList<ImageListener<Object>> requestListeners;

    static {
        BaseRecord bitmapOptions = new BaseRecord().resourceClass(Bitmap.class);
        bitmapOptions.isLocked = true;
        DEFAULT_REQUEST_OPTIONS = bitmapOptions;
        new BaseRecord().resourceClass(AnimatedImage.class).isLocked = true;
        CacheStrategy dataStrategy = CacheStrategy.DATA;
        BaseRecord downloadOptions = new BaseRecord().diskCacheStrategy(dataStrategy).priority(LoadPriority.LOW).skipMemoryCache(true);
    }

    public RequestManager(ImageLoader imageLoader, DataObserver lifecycle, TreeNode2 treeNode, Context context) {
        RequestTracker requestManagerTreeNode = new RequestTracker();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.components = imageLoader;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.requestTracker = requestManagerTreeNode;
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        // The connectivity listener is handed the same tracker that this manager keeps in
        // requestTracker.
        TrackerListener connectivityListener = new TrackerListener(requestManagerTreeNode);

        // If the check does not return 0, the manager gets an EmptyLifecycleCallbacks monitor
        // instead of a network monitor.
        boolean hasNetworkPermission = Preconditions.checkPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0;
        Log.isLoggable("ConnectivityMonitor", 3);

        this.connectivityMonitor = hasNetworkPermission
                ? new NetworkConnectivityMonitor(applicationContext, connectivityListener)
                : new EmptyLifecycleCallbacks();
        // When isMainThread returns true, registration is deferred through the posted runnable;
        // otherwise the manager registers at once.
        if (PoolFactory.isMainThread()) {
            this.mainHandler.post(updateRunnable);
        } else {
            lifecycle.registerObserver(this);
        }
        // The monitor is always registered immediately, whichever branch above ran.
        lifecycle.registerObserver(this.connectivityMonitor);
        requestListeners = new CopyOnWriteArrayList<>(imageLoader.loaderContext.defaultRequestListeners);
        ImageLoaderContext loaderContext = imageLoader.loaderContext;
        BaseRecordOptions defaultOptions;
        // Locking the loader context means the lazy default is created only once even if managers
        // are built at the same time, so every manager reads the same default object.
        synchronized (loaderContext) {
            // Lazily create locked default options
            if (loaderContext.defaultRequestOptions == null) {
                BaseRecord lockedOptions = new BaseRecord();
                lockedOptions.isLocked = true;
                loaderContext.defaultRequestOptions = lockedOptions;
            }
            defaultOptions = loaderContext.defaultRequestOptions;
        }
        synchronized (this) {
            BaseRecord baseRecord = (BaseRecord) defaultOptions.copy();
            // The result of copy() may be locked only if auto-clone is already on; otherwise
            // construction fails here.
            if (baseRecord.isLocked && !baseRecord.isAutoCloneEnabled) {
                throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
            }
            baseRecord.isAutoCloneEnabled = true;
            baseRecord.isLocked = true;
            requestOptions = baseRecord;
        }

        // Registering twice throws, so each manager appears at most once in the list, which
        // onDestroy relies on when it removes it.
        synchronized (imageLoader.managers) {
            if (imageLoader.managers.contains(this)) {
                throw new IllegalStateException("Cannot register already registered manager");
            }
            imageLoader.managers.add(this);
        }
    }

    @Override
    public synchronized void onDestroy() {
        targetTracker.onDestroy();
        // clearRequest removes entries from targetTracker.targets during this loop, which is why
        // it walks the result of copyOf and not the list itself.
        for (Target<?> target : PoolFactory.copyOf(targetTracker.targets)) {
            clearRequest(target);
        }
        targetTracker.targets.clear();
        RequestTracker tracker = this.requestTracker;
        for (Request request : PoolFactory.copyOf(tracker.requests)) {
            tracker.clearRemoveAndRecycle(request);
        }
        tracker.pendingRequests.clear();
        lifecycle.unregisterObserver(this);
        lifecycle.unregisterObserver(connectivityMonitor);
        mainHandler.removeCallbacks(updateRunnable);
        ImageLoader imageLoader = this.components;
        synchronized (imageLoader.managers) {
            if (!imageLoader.managers.contains(this)) {
                throw new IllegalStateException("Cannot unregister not yet registered manager");
            }
            imageLoader.managers.remove(this);
        }
    }

    public RequestBuilder<Drawable> load(String string) {
        // Builds a Drawable request bound to this manager; isModelSet is set to true even when the
        // string is null.
        RequestBuilder<Drawable> request = new RequestBuilder<>(this.components, this, Drawable.class, context);
        request.model = string;
        request.isModelSet = true;
        return request;
    }

    public synchronized void pauseRequests() {
        RequestTracker tracker = this.requestTracker;
        // The paused flag is set first, then only running requests are paused and stored in
        // pendingRequests, while idle or finished ones are left alone.
        tracker.isPaused = true;
        for (Request request : PoolFactory.copyOf(tracker.requests)) {
            if (request.isRunning()) {
                request.pause();
                tracker.pendingRequests.add(request);
            }
        }
    }

    public synchronized void resumeRequests() {
        RequestTracker tracker = this.requestTracker;
        tracker.isPaused = false;
        for (Request request : PoolFactory.copyOf(tracker.requests)) {
            // Restarts every request that is neither complete nor running, including those paused
            // earlier, and then empties the pending list.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        tracker.pendingRequests.clear();
    }

    @Override
    public synchronized void onStart() {
        // Requests are resumed before targets are told that the lifecycle has started.
        resumeRequests();
        targetTracker.onStart();
    }

    @Override
    public void onTrimMemory(int index) {
    }

    @Override
    public synchronized void onStop() {
        pauseRequests();
        targetTracker.onStop();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    public void clearRequest(Target<?> pViewTarget) {
        // A null target is ignored.
        if (pViewTarget == null) {
            return;
        }
        // This also returns true when the target has no request, so a target without a request
        // stops here.
        boolean isOwnedByUs = clearRemoveFromManager(pViewTarget);
        Request request = pViewTarget.getRequest();
        if (!isOwnedByUs) {
            // The request may belong to another registered manager
            List<RequestManager> managers = components.managers;
            boolean removedByOtherManager = false;
            synchronized (managers) {
                // Stops at the first manager that reports success; the loop also visits this
                // manager again, and it has already returned false.
                for (RequestManager manager : components.managers) {
                    if (manager.clearRemoveFromManager(pViewTarget)) {
                        removedByOtherManager = true;
                        break;
                    }
                }
            }
            // Only when no manager takes the request is the target unlinked and the request
            // cleared directly.
            if (!removedByOtherManager && request != null) {
                pViewTarget.setRequest(null);
                request.clear();
            }
        }
    }

    /**
     * Returns true if the target has no request or if the tracker clears it, in which case the
     * target is also dropped from targets and unlinked; it returns false when
     * clearRemoveAndRecycle returns false and leaves the target untouched.
     */
    public synchronized boolean clearRemoveFromManager(Target<?> pViewTarget) {
        Request request = pViewTarget.getRequest();
        if (request == null) {
            return true;
        }
        if (requestTracker.clearRemoveAndRecycle(request)) {
            targetTracker.targets.remove(pViewTarget);
            pViewTarget.setRequest(null);
            return true;
        }
        return false;
    }

    @Override
    public synchronized String toString() {
        return super.toString() + "{tracker=" + requestTracker + ", treeNode=" + treeNode + "}";
    }

    /**
     * Connectivity listener holding the tracker shared with the enclosing manager; it declares no
     * callback methods of its own.
     */
    public class TrackerListener implements ConnectivityMonitor.ConnectivityListener {
        public final RequestTracker tracker;

        public TrackerListener(RequestTracker tracker) {
            super();
            this.tracker = tracker;
        }

    }
}
