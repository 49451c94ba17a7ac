package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppStorageInfo;

public final class PostedInfoRunnable implements Runnable {
    public final ScanCallback2 scanCallback;
    public final AppStorageInfo info;

    public PostedInfoRunnable(ScanCallback2 scanCallback, AppStorageInfo info) {
        this.scanCallback = scanCallback;
        this.info = info;
    }

    @Override
    public final void run() {
        scanCallback.listener.onStorageInfo(info);
    }
}
