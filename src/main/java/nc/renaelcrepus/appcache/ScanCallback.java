/*
 * Receives scan results from the clean service for one CleanScanner.start call. Each file type
 * goes to the listener, posted on the scanner's callback Handler when one is set. An error ends
 * the scan through the shared finish runnable.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class ScanCallback extends CleanCallback.CleanCallbackStub {
  public final CleanScanner scanner;
  public final BooleanHolder completed;
  public final CleanScanner.Listener listener;
  public final Runnable finishRunnable;

  @Override
  public void onFileType(FileTypeInfo info) {
    Preconditions.requireNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Results that arrive after cancellation, or after the finish runnable has run, are dropped.
    if (this.scanner.cancelled || this.completed.enabled) {
      return;
    }
    Handler callbackHandler = this.scanner.callbackHandler;
    if (callbackHandler != null) {
      callbackHandler.post(new FileFoundRunnable(this, info));
    } else {
      this.listener.onFileFound(info);
    }
  }

  public ScanCallback(CleanScanner cleanScanner, BooleanHolder completed, CleanScanner.Listener listener, Runnable runnable) {
    this.scanner = cleanScanner;
    this.completed = completed;
    this.listener = listener;
    this.finishRunnable = runnable;
  }

  @Override
  public void onError(CleanError error) {
    // An error is reported as a normal completion, and the listener gets no separate error signal.
    this.finishRunnable.run();
  }
}
