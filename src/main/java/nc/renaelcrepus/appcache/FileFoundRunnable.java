/*
 * Delivers one found FileTypeInfo to the scan callback's listener. ScanCallback posts it to the
 * scanner's callback Handler, so onFileFound runs on that Handler's thread.
 */
package nc.renaelcrepus.appcache;

import com.oh.clean.data.FileTypeInfo;

public final class FileFoundRunnable implements Runnable {
  public final ScanCallback scanCallback;
  public final FileTypeInfo info;

  public FileFoundRunnable(ScanCallback scanCallback, FileTypeInfo fileTypeInfo) {
    this.scanCallback = scanCallback;
    this.info = fileTypeInfo;
  }

  @Override
  public final void run() {
    this.scanCallback.listener.onFileFound(this.info);
  }
}
