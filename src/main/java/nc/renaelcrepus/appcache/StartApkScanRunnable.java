/*
 * Starts an APK scan for one client on the handler thread. It stores the binder's CleanCallback
 * proxy, builds an ApkFileScanner whose listener forwards results, registers the scanner, and runs
 * it on a new thread through MediaScanTask. Listener methods are posted back to the handler, which
 * looks up the callback again, so results are dropped once a cancel has removed the entry. An
 * error sends onError with a null argument and removes both entries.
 */
package nc.renaelcrepus.appcache;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class StartApkScanRunnable implements Runnable {
    public final IBinder binder;

    public StartApkScanRunnable(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        // Overwrites any earlier proxy for this binder, including one from a space scan.
        ScanManager.apkCallbacks.put(binder, CleanCallback.CleanCallbackStub.asInterface(binder));
        final ApkFileScanner scanner2 = new ApkFileScanner(new ApkFileScanner.CleanListener() {
            @Override
            public void onError(final CleanError cleanError) {
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback callback = ScanManager.apkCallbacks.get(binder);
                            if (callback != null) {
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            // A RemoteException, for example from a dead client, is only logged,
                            // and the entries below are still removed.
                            e.printStackTrace();
                        }
                        ScanManager.apkCallbacks.remove(binder);
                        ScanManager.apkScanTasks.remove(binder);
                    }
                });
            }

            @Override
            public void onFileFound(final FileTypeInfo fileTypeInfo) {
                Preconditions.requireNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final CleanCallback callback = ScanManager.apkCallbacks.get(binder);
                            if (callback != null) {
                                callback.onFileType(fileTypeInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // CancelApkScanRunnable finds the scanner and its timestamp through this entry.
        ScanManager.apkScanTasks.put(binder, scanner2);
        new Thread(new MediaScanTask(scanner2)).start();
    }
}
