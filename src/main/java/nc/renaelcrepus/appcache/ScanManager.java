/*
 * Receives scan and clean requests from remote clients and turns each one into a Runnable posted
 * to a single background handler thread. Every start, cancel and callback update therefore touches
 * the shared static maps from that one thread. The maps hold each client's callback proxy and
 * running scanner, keyed by its IBinder. Start runnables fill the maps; cancel, stop and error
 * paths clear them. Each method that takes a binder ignores a null one. Which action a method
 * triggers is set only by the runnable it posts.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;

public final class ScanManager extends RemoteListener.RemoteListenerStub {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Assigned once in the static block; every runnable posts back through it.
     */
    public static Handler handler;

    /**
     * Shared by the app-junk, app-cache and junk-file scans. Cancelling any of them also drops the
     * callback the others use for that binder.
     */
    public static final HashMap<IBinder, AppJunkCallback> junkCallbacks = new HashMap<>();
    public static final HashMap<IBinder, ICleanCallback> storageCallbacks = new HashMap<>();
    /**
     * Shared by the APK and space scans.
     */
    public static final HashMap<IBinder, CleanCallback> apkCallbacks = new HashMap<>();
    /**
     * There is one scanner per binder for each scan kind, and a later start with the same binder
     * overwrites the entry.
     */
    public static final HashMap<IBinder, JunkRuleScanner> junkScanTasks = new HashMap<>();
    public static final HashMap<IBinder, AppStorageCleaner> storageScanTasks = new HashMap<>();
    public static final HashMap<IBinder, JunkScanner> cacheScanTasks = new HashMap<>();
    public static final HashMap<IBinder, JunkFileScanner> junkFileScanTasks = new HashMap<>();
    public static final HashMap<IBinder, SpaceScanner> spaceScanTasks = new HashMap<>();
    public static final HashMap<IBinder, ApkFileScanner> apkScanTasks = new HashMap<>();
    public static final StorageInfoProvider pathRemover = new StorageInfoProvider();
    public static final ScanManager INSTANCE = new ScanManager();

    // All scan requests are handled one after another on a single background thread.
    static {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread has to be started before getLooper can return a looper for the Handler.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void attachListener(final IBinder binder) {
        if (binder != null) {
            // Starts an APK scan for this binder.
            handler.post(new StartApkScanRunnable(binder));
        }
    }

    @Override
    public void detachListener(final IBinder binder) {
        if (binder != null) {
            // Cancels this binder's APK scan.
            handler.post(new CancelApkScanRunnable(binder));
        }
    }

    @Override
    public void pauseListener(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Starts an app-cache scan.
            handler.post(new StartAppCacheScanRunnable(binder));
        }
    }

    @Override
    public void removeCallback(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Starts a junk-file scan.
            handler.post(new StartJunkFileScanRunnable(binder));
        }
    }

    @Override
    public void setName(final String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Null or empty names return before reaching pathRemover.
        if (assetName == null) return;
        if (assetName.length() == 0) return;
        pathRemover.isExcluded(assetName);
    }

    @Override
    public void registerObserver(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Cancels the junk-file scan.
            handler.post(new CancelJunkFileScanRunnable(binder));
        }
    }

    @Override
    public void addCallback(final String assetName, final IBinder binder) {
        Preconditions.requireNotNullParameter(assetName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) return;
        // An empty name returns without posting anything.
        if (TextUtils.isEmpty(assetName)) return;
        // Starts a rule-based junk scan driven by the named asset.
        handler.post(new StartAppJunkScanRunnable(binder, assetName));
    }

    @Override
    public void setListener(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Cancels the space scan.
            handler.post(new CancelSpaceScanRunnable(binder));
        }
    }

    @Override
    public void addObserver(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Stops the app storage scan.
            handler.post(new StopAppStorageScanRunnable(binder));
        }
    }

    @Override
    public void unregisterObserver(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Starts a space scan.
            handler.post(new StartSpaceScanRunnable(binder));
        }
    }

    @Override
    public void resumeListener(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Cancels the app-cache scan.
            handler.post(new CancelAppCacheScanRunnable(binder));
        }
    }

    @Override
    public void clearAll() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Takes no binder; the same INSTANCE is posted on every call.
        handler.post(ClearAllCacheRunnable.INSTANCE);
    }

    @Override
    public void releaseListener(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Starts an app storage scan.
            handler.post(new StartAppStorageScanRunnable(binder));
        }
    }

    @Override
    public void bindListener(final IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            // Stops the rule-based junk scan.
            handler.post(new StopAppJunkScanRunnable(binder));
        }
    }
}
