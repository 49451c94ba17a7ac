/*
 * Runs a two-phase file scan for an ApkFileScanner and reports what it finds through the scanner's
 * listener. The first phase queries MediaStore and skips rows whose file no longer exists. It
 * removes case-insensitive duplicates using the scanner's pathList and reports each new path as a
 * FileTypeInfo. The second phase creates a native scan of external storage, stores its handle in
 * the scanner's timestamp field, and runs it with a ScanProgressCallback. It then cancels the
 * handle under the ApkFileScanner.companion lock and resets it to -1. Throwables from the query
 * phase and from each native call are caught and ignored, and the run ends by calling
 * onError(null).
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.Locale;

public final class MediaScanTask implements Runnable {
    /**
     * The task changes two things on this scanner: its pathList and its timestamp handle.
     */
    public final ApkFileScanner scanner;

    @Override
    public final void run() {
        // pathList is emptied at the start of every run, so duplicate removal only covers the
        // current run.
        this.scanner.pathList.clear();
        ApkFileScanner scanner = this.scanner;
        if (scanner != null) {
            // Collect existing files from the MediaStore, skipping paths already seen (case-insensitive).
            try {
                System.currentTimeMillis();
                ContentResolver resolver = scanner.context.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri(ApkFileScanner.DECODED_FIRST);
                String[] projection = ApkFileScanner.EMPTY_ARRAY;
                String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                String[] selectionArgs = new String[0];
                String sortOrder = ApkFileScanner.DECODED_SECOND;
                Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
                if (cursor != null) {
                    // The sort-order constant is also used as the name of the column holding each
                    // path.
                    int columnIndex = cursor.getColumnIndex(sortOrder);
                    int columnIndex2 = cursor.getColumnIndex(ApkFileScanner.DECODED_THIRD);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(columnIndex);
                        // Rows that MediaStore still lists but whose file is gone from disk are
                        // skipped.
                        if (new File(path).exists()) {
                            Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Locale locale = Locale.CHINA;
                            Preconditions.requireNotNullMessage(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Lowercasing with a fixed locale makes the duplicate check
                            // case-insensitive. For example, FOO.apk and foo.apk are reported only
                            // once.
                            String lowerCase = path.toLowerCase(locale);
                            Preconditions.requireNotNullMessage(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (!scanner.pathList.contains(lowerCase)) {
                                scanner.pathList.add(lowerCase);
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                FileTypeInfo scanInfo = new FileTypeInfo();
                                // typeName keeps the path in its original case, while pathList
                                // holds the lowercase key.
                                scanInfo.setTypeName(path);
                                scanInfo.fileSize = cursor.getLong(columnIndex2);
                                // fileSize comes from the second column and the type is fixed at
                                // 5. totalSize receives the file's last-modified time in
                                // milliseconds.
                                scanInfo.type = 5;
                                scanInfo.fileCount = 0L;
                                scanInfo.totalSize = new File(path).lastModified();
                                scanner.listener.onFileFound(scanInfo);
                            }
                        }
                    }
                    cursor.close();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    System.currentTimeMillis();
                }
            } catch (Throwable ignored) {
            }
            ApkFileScanner current = this.scanner;
            if (current != null) {
                // Native scan of external storage; the handle is kept so it can be cancelled.
                System.currentTimeMillis();
                // This Timestamp starts at 0 and is passed, together with the scanner, to the
                // progress callback.
                Timestamp timestamp = new Timestamp();
                timestamp.millis = 0L;
                NativeUtils nativeUtils = NativeUtils.instance;
                File extStorage = Environment.getExternalStorageDirectory();
                Preconditions.requireNotNullMessage(extStorage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String path2 = extStorage.getPath();
                Preconditions.requireNotNullMessage(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The value -1 means there is no native scan. It stays -1 if the create call
                // throws, and the cancel block below tests for it.
                long nativePtr = -1;
                try {
                    nativePtr = nativeUtils.nativeCreateScanApk(path2, 8);
                } catch (Throwable ignored) {
                }
                // The handle is stored on the scanner, where the cancel block reads it under the
                // companion lock.
                current.timestamp = nativePtr;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                NativeUtils nativeUtils2 = NativeUtils.instance;
                ScanProgressCallback scanProgressCallback = new ScanProgressCallback(current, timestamp);
                Preconditions.requireNotNullParameter(scanProgressCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    // nativeStartScanApk is called with whatever handle was obtained, including
                    // -1.
                    nativeUtils2.nativeStartScanApk(nativePtr, scanProgressCallback);
                } catch (Throwable ignored) {
                }
                // Inside the lock, the handle is checked, cancelled and reset to -1 as one step. A
                // handle that is already -1 is left alone.
                synchronized (ApkFileScanner.companion) {
                    if (current.timestamp != -1) {
                        NativeUtils nativeUtils3 = NativeUtils.instance;
                        long lastScanPtr = current.timestamp;
                        try {
                            nativeUtils3.nativeCancelScanApk(lastScanPtr);
                        } catch (Throwable ignored) {
                        }
                        current.timestamp = -1;
                    }
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                System.currentTimeMillis();
                // Completion is reported by calling onError with null. This call reads
                // this.scanner again instead of using the local current.
                this.scanner.listener.onError(null);
                return;
            }
            // throw null raises a NullPointerException.
            throw null;
        }
        throw null;
    }

    public MediaScanTask(ApkFileScanner cleanScanner2) {
        this.scanner = cleanScanner2;
    }
}
