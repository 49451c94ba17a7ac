package com.cyroza.engine;

/**
 * Stand-in for the antivirus engine SDK's scan listener (see AVLEngine): what the engine tells of a scan.
 */
public interface AVLScanListener {
    void scanStart();

    /** How many apps the scan will look at. */
    void scanCount(int count);

    /** An app is about to be scanned. */
    void scanSingleIng(String appName, String pkgName, String samplePath);

    /** An app's result. */
    void scanSingleEnd(AVLAppInfo appInfo);

    void scanFinished();

    /** The scan was stopped before its end. */
    void scanStop();

    /** The scan failed. */
    void onCrash();
}
