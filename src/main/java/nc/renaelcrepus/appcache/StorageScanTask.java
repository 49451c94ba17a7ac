/*
 * Scans the external storage root through native calls made in the order create, start, cancel. It
 * reads a size back from a one-element array that is shared with the progress callback, then calls
 * the owner's listener.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;

import java.io.File;

/**
 * 存储扫描任务
 */
public final class StorageScanTask implements Runnable {

    public final SpaceScanner owner;

    public StorageScanTask(SpaceScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SpaceScanner storage = owner;

        if (storage == null) {
            throw null;
        } else {
            System.currentTimeMillis();

            //新建我一个数组
            final long[] sizeHolder = new long[1];

            for (int i = 0; i < 1; ++i) {
                sizeHolder[i] = 0;
            }

            NativeUtils nativeUtils = NativeUtils.instance;

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Preconditions.checkNotNullExpression(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));


            String path = externalStorageDirectory.getPath();
            Preconditions.checkNotNullExpression(path, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Stays -1 if creating the scan space throws; start and cancel are still called with
            // it, and their errors are swallowed too.
            long spaceId = -1;

            try {
                spaceId = nativeUtils.nativeCreateScanSpace(path, 0x8);
            } catch (Throwable t) {
            }

            // The handle is kept on the owner in lastCleanTime, and the cancel step reads it back
            // from there.
            storage.lastCleanTime = spaceId;

            NativeUtils startUtils = NativeUtils.instance;
            FileProgressCallback fileProgressCallback = new FileProgressCallback(storage, sizeHolder);

            Preconditions.checkNotNullParameter(fileProgressCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

            try {
                startUtils.nativeStartScanSpace(spaceId, fileProgressCallback);
            } catch (Throwable t) {

            }

            NativeUtils cancelUtils = NativeUtils.instance;
            long spaceToCancel = storage.lastCleanTime;
            try {
                // Cancel runs after start returns, on the handle stored above.
                cancelUtils.nativeCancelScanSpace(spaceToCancel);
            } catch (Throwable t) {
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            long scannedSize = sizeHolder[0];
            Context context = storage.context;
            long size = scannedSize;

            Formatter.formatFileSize(context, size);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();

            SpaceScanner.CleanListener cleanListener = storage.listener;
            // Every run ends by calling the owner's listener through onCleanError(null), so the
            // listener must be non-null here.
            cleanListener.onCleanError(null);
        }
    }
}
