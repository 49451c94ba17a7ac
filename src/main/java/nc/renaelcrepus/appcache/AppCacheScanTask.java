/*
 * Runs one native app-cache scan on the calling thread. It builds a path from the scanner's root
 * path and creates a native scan with it. It stores the returned id on the scanner, then runs the
 * scan with a progress callback. Finally it cancels the scan by that id and calls the listener's
 * onError with null.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.NativeUtils;

/**
 * 应用缓存垃圾扫描任务
 */
public final class AppCacheScanTask implements Runnable {

    public final JunkScanner scanState;

    public AppCacheScanTask(JunkScanner state) {
        this.scanState = state;
    }

    @Override
    public final void run() {
        JunkScanner state = scanState;
        if (state == null)
            throw new NullPointerException();
        String path = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{},
                new StringBuilder().append(state.rootPath));
        long id;
        try {
            id = NativeUtils.instance
                    .nativeCreateScanAppCache(path, 5);
        } catch (Throwable e) {
            // If creating the scan fails, the id becomes -1, and that value is still passed to the
            // start and cancel calls.
            id = -1;
        }
        state.lastScanTime = id;

        JunkProgressCallback callback = new JunkProgressCallback(state);

        try {
            NativeUtils.instance.nativeStartScanAppCache(id, callback);
        } catch (Throwable e) {
        }

        try {
            NativeUtils.instance.nativeCancelScanAppCache(state.lastScanTime);
        } catch (Throwable e) {
        }

        // Native failures above are swallowed, so this call still happens when creating, starting
        // or cancelling the scan fails.
        state.listener.onError(null);
    }
}
