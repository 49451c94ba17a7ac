/*
 * Receives per-file reports from a native scan, adds every reported size to a running total, and
 * forwards each distinct path once to the scanner's listener as a FileTypeInfo.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class ScanProgressCallback implements INativeCallback {
    public final Timestamp totalSize;
    public final ApkFileScanner scanner;

    public ScanProgressCallback(ApkFileScanner cleanScanner, Timestamp timestamp) {
        this.scanner = cleanScanner;
        this.totalSize = timestamp;
    }

    @Override // com.oh.clean.module.common.INativeCallback
    public void onProgress(String path, int progress, long size, long createTime, long modifyTime) {
        if (path != null) {
            // The size is added before the duplicate check, so a path reported twice counts twice
            // in the total but is forwarded only once.
            this.totalSize.millis += size;
            Locale locale = Locale.CHINA;
            Preconditions.checkExpressionNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Lowercasing with a fixed locale keeps the result independent of the device's default
            // locale and makes the check case-insensitive: "/sdcard/A.apk" and "/sdcard/a.apk"
            // count as one path.
            String lowerCase = path.toLowerCase(locale);
            Preconditions.checkExpressionNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each path is reported only once
            if (!this.scanner.pathList.contains(lowerCase)) {
                this.scanner.pathList.add(lowerCase);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                FileTypeInfo fileTypeInfo = new FileTypeInfo();
                fileTypeInfo.setTypeName(path);
                fileTypeInfo.fileSize = size;
                fileTypeInfo.type = 5;
                fileTypeInfo.fileCount = createTime;
                fileTypeInfo.totalSize = modifyTime;
                this.scanner.listener.onFileFound(fileTypeInfo);
            }
        }
    }
}
