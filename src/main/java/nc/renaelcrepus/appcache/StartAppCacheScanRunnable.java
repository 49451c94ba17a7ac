/*
 * Starts an app junk scan on the handler thread, filtered by an AppFilter set to skip system apps,
 * and runs the JunkScanner on its own thread through AppCacheScanTask. The binder's
 * AppJunkCallback proxy goes into junkCallbacks and the scanner into cacheScanTasks. Listener
 * events are posted back onto the handler before they touch those maps, so all map access stays on
 * one thread.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class StartAppCacheScanRunnable implements Runnable {
    public final IBinder binder;

    public StartAppCacheScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        // junkCallbacks is shared with the other junk scans, so this replaces any proxy they
        // stored for the same binder.
        ScanManager.junkCallbacks.put(binder, AppJunkCallback.CleanCallbackStub.asInterface(binder));
        final AppFilter.FilterConfig config = new AppFilter.FilterConfig();
        config.skipSystemApps = true;
        final JunkScanner scanner = new JunkScanner(new AppFilter(config), new JunkScanner.ScanListener() {
            @Override
            public void onError(final CleanError cleanError) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final AppJunkCallback callback = ScanManager.junkCallbacks.get(binder);
                            if (callback != null) {
                                // The CleanError is not passed on; the client receives null.
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // After an error, later found items for this binder find no callback and
                        // are dropped.
                        ScanManager.junkCallbacks.remove(binder);
                        ScanManager.cacheScanTasks.remove(binder);
                    }
                });
            }

            @Override
            public void onJunkFound(final AppJunkInfo appJunkInfo) {
                Preconditions.requireNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final AppJunkCallback callback = ScanManager.junkCallbacks.get(binder);
                            if (callback != null) {
                                // Called on the handler thread, after the scan thread posted the
                                // item.
                                callback.onJunkFound(appJunkInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        ScanManager.cacheScanTasks.put(binder, scanner);
        new Thread(new AppCacheScanTask(scanner)).start();
    }
}
