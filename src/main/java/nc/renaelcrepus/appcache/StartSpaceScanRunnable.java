/*
 * Starts a space scan for one client. The binder's CleanCallback proxy is stored in apkCallbacks,
 * which the APK scan also uses. A SpaceScanner is registered in spaceScanTasks and run on its own
 * thread by StorageScanTask. File type results and errors come from the scan thread and are posted
 * to the handler, where the callback is looked up and called.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class StartSpaceScanRunnable implements Runnable {
    public final IBinder binder;

    public StartSpaceScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        // An APK scan and a space scan started with the same binder both report through this one
        // proxy.
        ScanManager.apkCallbacks.put(binder, CleanCallback.CleanCallbackStub.asInterface(binder));
        final SpaceScanner scanner = new SpaceScanner(new SpaceScanner.CleanListener() {
            @Override
            public void onCleanError(final CleanError error) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback callback = ScanManager.apkCallbacks.get(binder);
                            if (callback != null) {
                                // Null is sent in place of the error, and the entries are cleared
                                // even if the call throws.
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Removing apkCallbacks here also stops delivery to an APK scan that
                        // shares this binder.
                        ScanManager.apkCallbacks.remove(binder);
                        ScanManager.spaceScanTasks.remove(binder);
                    }
                });
            }

            @Override
            public void onFileTypeInfo(final FileTypeInfo cacheTypeInfo) {
                Preconditions.requireNotNullParameter(cacheTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback callback = ScanManager.apkCallbacks.get(binder);
                            if (callback != null) {
                                callback.onFileType(cacheTypeInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // CancelSpaceScanRunnable cancels through this entry's lastCleanTime.
        ScanManager.spaceScanTasks.put(binder, scanner);
        new Thread(new StorageScanTask(scanner)).start();
    }
}
