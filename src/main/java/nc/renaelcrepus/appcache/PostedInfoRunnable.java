package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppStorageInfo;

/**
 * Runnable that delivers one AppStorageInfo to the scan callback's listener through onStorageInfo,
 * so the delivery can be posted to a Handler.
 */
public final class PostedInfoRunnable implements Runnable {
    public final AppStorageScanCallback scanCallback;
    public final AppStorageInfo info;

    public PostedInfoRunnable(AppStorageScanCallback scanCallback, AppStorageInfo info) {
        this.scanCallback = scanCallback;
        this.info = info;
    }

    @Override
    public final void run() {
        scanCallback.listener.onStorageInfo(info);
    }
}
