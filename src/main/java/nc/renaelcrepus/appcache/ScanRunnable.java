/*
 * Runnable that calls AntiVirusScanActivity.showScanResult with the stored activity, so showing
 * the scan result can be posted or delayed.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanRunnable implements Runnable {
    public final AntiVirusScanActivity activity;

    public ScanRunnable(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AntiVirusScanActivity.showScanResult(activity);
    }
}
