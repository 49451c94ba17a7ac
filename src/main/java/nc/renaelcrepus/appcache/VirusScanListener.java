/*
 * Turns scan-engine callbacks into calls on an optional IScanListener while keeping scan
 * statistics. The expected order is scanStart, then scanSingleIng and scanSingleEnd for each app,
 * then either scanFinished or scanStop. scanSingleEnd counts results and collects apps with a
 * positive danger level, and scanFinished hands that collection on. Both ending callbacks first
 * build a summary from the shared counters and startTime. Every forward checks for a null
 * listener, so a listener-less instance only counts.
 */
package nc.renaelcrepus.appcache;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLScanListener;
import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class VirusScanListener implements AVLScanListener {

    public final IScanListener listener;

    /**
     * Wall-clock milliseconds set by scanStart; the summary's elapsed time is measured from it.
     */
    public long startTime;

    /**
     * Reset to zero by scanStart and raised once for each scanSingleEnd, whatever the result.
     */
    public int scannedCount;
    /**
     * Apps whose danger level was above zero, wrapped as OHAVLAppInfo; scanFinished passes this
     * instance's own list on.
     */
    public final ArrayList<OHAVLAppInfo> virusApps;
    /**
     * Incremented together with each add to virusApps.
     */
    public int dangerCount;

    public VirusScanListener(IScanListener listener) {
        this.listener = listener;
        this.virusApps = new ArrayList<>();
    }

    @Override
    public void onCrash() {
        IScanListener callback = this.listener;
        if (callback != null) {
            callback.onCrash();
        }
    }

    @Override
    public void scanCount(int count) {
    }

    public final void logScanSummary(boolean isFinished) {
        long costTime = System.currentTimeMillis() - this.startTime;
        // Integer division, guarded against zero: 1500 ms over 4 apps gives 375, and no scanned
        // apps gives 0.
        long averageTime = this.scannedCount > 0 ? costTime / this.scannedCount : 0;
        ReportBuilder log = new ReportBuilder();
        // The title tells a completed scan from a stopped one.
        log.appendTitle(isFinished ? "ScanFinished" : "ScanStop");
        log.appendField("time(ms)", costTime);
        log.appendField("VirusCount/mScanAllCount", this.dangerCount + "/" + this.scannedCount);
        log.appendField("avg_time(ms)", averageTime);
        log.toString();
    }

    @Override
    public void scanFinished() {
        logScanSummary(true);
        IScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanFinished(this.virusApps);
        }
    }

    @Override
    public void scanSingleEnd(AVLAppInfo secAppInfo) {
        Preconditions.requireNotNullParameter(secAppInfo, "secAppInfo");
        ReportBuilder log = new ReportBuilder();
        log.appendTitle("scanSingleEnd");
        log.appendField("DangerLevel", secAppInfo.getDangerLevel());
        String virusName = secAppInfo.getVirusName();
        // Null fields are written as the text "null" so the report always holds each field.
        log.appendField("VirusName", virusName != null ? virusName : "null");
        String virusDescription = secAppInfo.getVirusDescription();
        log.appendField("VirusDes", virusDescription != null ? virusDescription : "null");
        String packageName = secAppInfo.getPackageName();
        log.appendField("PackageName", packageName != null ? packageName : "null");
        String appName = secAppInfo.getAppName();
        log.appendField("AppName", appName != null ? appName : "null");
        String path = secAppInfo.getPath();
        log.appendField("FilePath", path != null ? path : "null");
        String txtResult = "scanSingleEnd() txtResult = " + log;
        // Only a danger level above zero counts as a finding; zero or below is clean.
        if (secAppInfo.getDangerLevel() > 0) {
            this.dangerCount++;
            this.virusApps.add(new OHAVLAppInfo(secAppInfo));
        }
        this.scannedCount++;
    }

    @Override
    public void scanSingleIng(String appName, String pkgName, String samplePath) {
        // All three names must be non-null before being reported and forwarded to onScanning.
        Preconditions.requireNotNullParameter(appName, "appName");
        Preconditions.requireNotNullParameter(pkgName, "pkgName");
        Preconditions.requireNotNullParameter(samplePath, "samplePath");
        ReportBuilder log = new ReportBuilder();
        log.appendTitle("scanSingleIng");
        log.appendField("appName", appName);
        log.appendField("pkgName", pkgName);
        log.appendField("FilePath", samplePath);
        String txtResult = "scanSingleIng(): " + log;
        IScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanning(appName, pkgName, samplePath);
        }
    }

    @Override
    public void scanStart() {
        // Only scannedCount is reset here; dangerCount and virusApps keep their values.
        this.scannedCount = 0;
        this.startTime = System.currentTimeMillis();
        IScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanStarted();
        }
    }

    @Override
    public void scanStop() {
        logScanSummary(false);
        IScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanStopped();
        }
    }
}
