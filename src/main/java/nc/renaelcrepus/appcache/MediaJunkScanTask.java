/*
 * Runs one junk scan for a JunkFileScanner in two stages and reports through its listener. First
 * it queries the MediaStore files table with selection arguments built from scanner.rootPath,
 * removes duplicates through lower-cased paths in foundPaths, and sends one AppJunkInfo per new
 * path. Then it creates a native scan over external storage, starts it with a
 * JunkFileProgressCallback that shares the accum total, cancels the handle, and calls onError with
 * null.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.Locale;

public final class MediaJunkScanTask implements Runnable {
  public final JunkFileScanner session;

  public MediaJunkScanTask(JunkFileScanner session) {
    this.session = session;
  }

  @Override public final void run() {
    JunkFileScanner scanner = session;
    // Cleared first so duplicates are judged within this run only.
    scanner.foundPaths.clear();
    System.currentTimeMillis();
    ContentResolver cr = scanner.context.getContentResolver();
    Uri uri = MediaStore.Files.getContentUri(JunkFileScanner.stringKeyTwo);
    String[] projection = {JunkFileScanner.stringKeyThree, JunkFileScanner.stringKeyFour};
    String selection = StringDecoder.decode(new byte[] {}, new byte[] {});
    String[] selectionArgs = new String[2];
    // Both selection arguments start from rootPath, each with a suffix appended.
    StringBuilder firstArg = new StringBuilder().append(scanner.rootPath);
    selectionArgs[0] = StringBuilders.appendDecodedBytes(new byte[] {}, new byte[] {}, firstArg);
    StringBuilder secondArg = new StringBuilder().append(scanner.rootPath);
    selectionArgs[1] = StringBuilders.appendDecodedBytes(new byte[] {}, new byte[] {}, secondArg);
    String sortOrder = JunkFileScanner.stringKeyThree;
    Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
    // A null cursor skips the MediaStore stage and goes straight to the native scan.
    if (cursor != null) {
      int pathIndex = cursor.getColumnIndex(JunkFileScanner.stringKeyThree);
      int sizeIndex = cursor.getColumnIndex(JunkFileScanner.stringKeyFour);
      while (cursor.moveToNext()) {
        String path = cursor.getString(pathIndex);
        Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Locale locale = Locale.CHINA;
        Preconditions.requireNotNullMessage(locale, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Paths are compared lower-cased with a fixed locale, so rows such as /a/B.jpg and
        // /a/b.jpg give one item; the path in its original case is the one reported.
        String lower = path.toLowerCase(locale);
        Preconditions.requireNotNullMessage(lower, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!scanner.foundPaths.contains(lower)) {
          scanner.foundPaths.add(lower);
          long size = cursor.getLong(sizeIndex);
          AppJunkInfo junkInfo = new AppJunkInfo();
          junkInfo.setPackageName("");
          junkInfo.setAppLabel("");
          junkInfo.setFileName(StringDecoder.decode(new byte[] {}, new byte[] {}));
          junkInfo.fileSize = size;
          junkInfo.setFilePath(path);
          scanner.listener.onJunkFound(junkInfo);
        }
      }
      cursor.close();
      StringDecoder.decode(new byte[] {}, new byte[] {});
      System.currentTimeMillis();
    }
    System.currentTimeMillis();
    // A one-element array lets JunkFileProgressCallback share a mutable total with this method.
    final long[] accum = {0L};
    NativeUtils nu = NativeUtils.instance;
    File storageDir = Environment.getExternalStorageDirectory();
    Preconditions.requireNotNullMessage(storageDir, StringDecoder.decode(new byte[] {}, new byte[] {}));
    String rootPath = storageDir.getPath();
    Preconditions.requireNotNullMessage(rootPath, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.requireNotNullParameter(rootPath, StringDecoder.decode(new byte[] {}, new byte[] {}));
    // Stays -1 if creation throws; start and cancel still run with that handle, and each failure
    // is swallowed.
    long scanHandle = -1L;
    try {
      scanHandle = nu.nativeCreateScanJunkFile(rootPath, 8);
    } catch (Throwable ignored) {}
    // The native handle is kept on the scanner and read back for the cancel call.
    scanner.scanStartTime = scanHandle;
    NativeUtils startUtils = NativeUtils.instance;
    JunkFileProgressCallback callback = new JunkFileProgressCallback(scanner, accum);
    Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[] {}, new byte[] {}));
    try {
      startUtils.nativeStartScanJunkFile(scanHandle, callback);
    } catch (Throwable ignored) {}
    NativeUtils cancelUtils = NativeUtils.instance;
    long handleToCancel = scanner.scanStartTime;
    try {
      // Runs after the start call has returned.
      cancelUtils.nativeCancelScanJunkFile(handleToCancel);
    } catch (Throwable ignored) {}
    StringDecoder.decode(new byte[] {}, new byte[] {});
    Formatter.formatFileSize(scanner.context, accum[0]);
    StringDecoder.decode(new byte[] {}, new byte[] {});
    System.currentTimeMillis();
    // Reached once both stages finish, whether or not the native calls failed.
    scanner.listener.onError(null);
  }
}
