/*
 * Receives progress from the native scan and turns each newly seen path into a junk entry for the
 * scanner's listener. Every report with a non-null name adds its size to the shared one-element
 * total. An entry is sent only for a name whose lowercase form is not yet in the scanner's
 * foundPaths, and that form is recorded there first.
 */
package nc.renaelcrepus.appcache;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class JunkFileProgressCallback implements INativeCallback {
    public final JunkFileScanner scanner;
    /**
     * A one-element array, so the caller that passed it in sees the running total grow.
     */
    public final long[] totalSize;

    public JunkFileProgressCallback(JunkFileScanner scanner, long[] totalSize) {
        this.scanner = scanner;
        this.totalSize = totalSize;
    }

    @Override
    public void onProgress(String pkgName, int count, long size, long receivedBytes, long totalBytes) {
        if (pkgName != null) {
            long[] total = this.totalSize;
            // Added before the duplicate check, so a name reported twice counts twice here though
            // its entry is sent once.
            total[0] = total[0] + size;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Formatter.formatFileSize(this.scanner.context, size);

            Locale chinese = Locale.CHINA;
            Preconditions.requireNotNullMessage(chinese, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Lowercased with a fixed locale, so the duplicate check does not change with the
            // device's language.
            String lowerPackageName = pkgName.toLowerCase(chinese);
            Preconditions.requireNotNullMessage(lowerPackageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // foundPaths is a list, so this lookup walks every path recorded so far.
            if (!this.scanner.foundPaths.contains(lowerPackageName)) {
                this.scanner.foundPaths.add(lowerPackageName);
                AppJunkInfo fileInfo = new AppJunkInfo();
                fileInfo.setPackageName("");
                fileInfo.setAppLabel("");
                fileInfo.setFileName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                fileInfo.fileSize = size;
                // The name as reported, not lowercased, becomes the file path, while receivedBytes
                // and totalBytes are stored as the modify and access times.
                fileInfo.setFilePath(pkgName);
                fileInfo.modifyTime = receivedBytes;
                fileInfo.accessTime = totalBytes;
                this.scanner.listener.onJunkFound(fileInfo);
            }
        }
    }
}
