package nc.renaelcrepus.appcache;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.List;

/**
 * The antivirus scan screen's side of a scan (see DeferredState): the service is ready, the dangerous apps found,
 * none found, the scan ended early, failed or could not be run.
 */
public interface StateListener {
    void onPrepared();

    void onAppsLoaded(List<OHAVLAppInfo> apps);

    void onNoApps();

    void onScanDone();

    void onCrash();

    void onError(String name, String message);

    /** Hands over the results of a scan that ended while no screen listened. */
    default void dispatch(List<OHAVLAppInfo> apps) {
        DeferredState.cached = false;
        if (apps.isEmpty()) {
            onNoApps();
        } else {
            onAppsLoaded(apps);
        }
    }
}
