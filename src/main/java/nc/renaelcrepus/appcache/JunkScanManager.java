package nc.renaelcrepus.appcache;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JunkScanManager {
  public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
  public static final JunkScanManager INSTANCE;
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

  public interface ScanListener {
    void onStateChanged(int state);

    void onStarted();

    void onFinished();

    void onItemScanned(int index, boolean found, String name);

    void onProgress(int current, int total);
  }

  public interface ResultListener {
    void onResult(List<String> items);
  }
}
