package nc.renaelcrepus.appcache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The antivirus scan as the scan screen sees it. Once bound, SecurityService scans all installed apps; the apps
 * it finds dangerous, less those on the virus ignore list (CleanPrefs' items), go to the screen's listener
 * ({@link #state}). A scan that ends while no listener is set keeps its results in {@link #pending} until a
 * screen takes them (DeferredNotifier).
 */
public final class DeferredState {
    public static volatile StateListener state;
    public static final ArrayList<OHAVLAppInfo> pending = new ArrayList<>();
    public static volatile boolean cached;

    public static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StateListener listener = state;
            if (listener != null) {
                listener.onPrepared();
            }
            try {
                ISecurityScan.Stub.asInterface(service).scanAll(new ScanListener());
            } catch (IllegalStateException e) {
                listener = state;
                if (listener != null) {
                    listener.onError(name.getClassName(), String.valueOf(e.getMessage()));
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** Drops the apps on the ignore list. */
    public static ArrayList<OHAVLAppInfo> withoutIgnored(ArrayList<OHAVLAppInfo> apps) {
        ArrayList<String> ignored = CleanPrefs.getItems();
        ArrayList<OHAVLAppInfo> result = new ArrayList<>(apps);
        Iterator<OHAVLAppInfo> iterator = result.iterator();
        while (iterator.hasNext()) {
            if (ignored.contains(iterator.next().pkgName)) {
                iterator.remove();
            }
        }
        return result;
    }

    public static final class ScanListener extends IScanListener.Stub {
        @Override
        public void onScanStarted() {
        }

        @Override
        public void onScanning(String appName, String pkgName, String path) {
        }

        @Override
        public void onScanFinished(ArrayList<OHAVLAppInfo> virusApps) {
            ArrayList<OHAVLAppInfo> apps = withoutIgnored(virusApps);
            StateListener listener = state;
            if (listener == null) {
                synchronized (pending) {
                    pending.clear();
                    pending.addAll(apps);
                }
                cached = true;
            } else if (apps.isEmpty()) {
                listener.onNoApps();
            } else {
                listener.onAppsLoaded(apps);
            }
        }

        @Override
        public void onScanStopped() {
            StateListener listener = state;
            if (listener != null) {
                listener.onScanDone();
            }
        }

        @Override
        public void onCrash() {
            StateListener listener = state;
            if (listener != null) {
                listener.onCrash();
            }
        }
    }
}
