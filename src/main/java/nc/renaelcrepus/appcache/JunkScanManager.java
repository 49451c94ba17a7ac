/*
 * Keeps one process-wide instance that admits only one acquire request at a time. acquire lazily
 * creates a Handler on the main looper, then uses the running flag as a gate. The caller that
 * flips the flag registers a RemoteListLoader with ConnectionManager's shared instance. A caller
 * that arrives while the flag is set gets a ListNotifier posted to the main thread instead.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JunkScanManager {
  public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final JunkScanManager INSTANCE;
  /**
   * Only the caller whose compareAndSet changes it from false to true starts a request.
   */
  public final AtomicBoolean running = new AtomicBoolean(false);
  public Handler handler;

  static {
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    StringDecoder.decode(new byte[] {}, new byte[] {});
    INSTANCE = new JunkScanManager();
  }

  /**
   * Acquires the given permissions through PermissionService; the callback hears each step. A call while another
   * runs ends at once with nothing acquired.
   */
  public final void acquire(List<String> types, ScanCallback callback) {
    if (handler == null) {
      // Posts go to the main thread whatever thread calls acquire.
      handler = new Handler(Looper.getMainLooper());
    }
    if (!running.compareAndSet(false, true)) {
      handler.post(new ListNotifier(this, callback, types));
      return;
    }
    ConnectionManager.ListenerHolder request = new ConnectionManager.ListenerHolder();
    request.listener = new RemoteListLoader(this, callback, types, request);
    ConnectionManager.InstanceHolder.instance.addListener(request.listener);
  }

  public interface ScanCallback {
    void onProgress(int state);

    void onStart();

    void onFinish();

    void onItemFound(int index, boolean found, String name);

    void onSizeChanged(int current, int total);
  }

  public interface ResultListener {
    void onResult(List<String> items);
  }
}
